/*
 * Stand-in for android-about-page (served only for AndroidX, beside which the support library this
 * app uses can't stand): builds the page's views from the calls made, the image and description
 * first, then one row per item in the order added. The email row opens a mail intent and the store
 * row the app's store page.
 */
package mehdi.sakout.aboutpage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class AboutPage {

    private final Context context;
    private final LinearLayout page;
    private final ImageView image;
    private final TextView description;

    public AboutPage(Context context) {
        this.context = context;
        page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        image = new ImageView(context);
        description = new TextView(context);
        description.setGravity(Gravity.CENTER);
        page.addView(image);
        page.addView(description);
    }

    public AboutPage isRTL(boolean rtl) {
        page.setLayoutDirection(rtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        return this;
    }

    public AboutPage setDescription(String text) {
        description.setText(text);
        return this;
    }

    public AboutPage setImage(int resource) {
        image.setImageResource(resource);
        return this;
    }

    public AboutPage addItem(Element element) {
        addRow(element.getTitle(), null);
        return this;
    }

    public AboutPage addEmail(String email) {
        addRow(email, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
        return this;
    }

    public AboutPage addPlayStore(String packageName) {
        addRow("Google Play", new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        return this;
    }

    public View create() {
        ScrollView scroll = new ScrollView(context);
        scroll.addView(page);
        return scroll;
    }

    private void addRow(String title, final Intent intent) {
        TextView row = new TextView(context);
        row.setText(title);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        if (intent != null) {
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(intent);
                }
            });
        }
        page.addView(row);
    }
}
