/*
 * Stand-in for FlycoDialog's ActionSheetDialog (com.flyco.dialog, not served by any reachable registry): a list of
 * items with a cancel row, under the member names the app calls.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class ActionSheetDialog extends Dialog {

    private final TextView title;
    private final ListView list;
    private final TextView cancel;

    public ActionSheetDialog(Context context, String[] items, View anchor) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        title = new TextView(context);
        title.setText("提示");
        title.setPadding(24, 24, 24, 24);
        list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(24, 24, 24, 24);
        cancel.setOnClickListener(v -> dismiss());
        root.addView(title);
        root.addView(list);
        root.addView(cancel);
        // The sheet sits in a plain Dialog at its default centred position and the anchor view is
        // never used, unlike FlycoDialog's ActionSheetDialog, which is a bottom sheet sliding up.
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public ActionSheetDialog setTitleColor(int color) {
        title.setTextColor(color);
        return this;
    }

    public ActionSheetDialog setTitleSize(float sp) {
        title.setTextSize(sp);
        return this;
    }

    public ActionSheetDialog setCancelColor(int color) {
        cancel.setTextColor(color);
        return this;
    }

    public ActionSheetDialog setCancelSize(float sp) {
        cancel.setTextSize(sp);
        return this;
    }

    public ActionSheetDialog setTitleVisible(boolean visible) {
        title.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        list.setOnItemClickListener(listener);
    }
}
