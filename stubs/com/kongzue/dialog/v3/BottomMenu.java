/** Stand-in for Kongzue DialogV3 (com.kongzue.dialog), which Maven Central does not serve: only the members this app calls. */
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;

/** A dialog at the bottom listing the items as TextViews; a tap dismisses it and reports the item. */
public class BottomMenu extends BaseDialog {

    public static BottomMenu show(AppCompatActivity activity, String[] menuTexts, OnMenuItemClickListener listener) {
        BottomMenu menu = new BottomMenu();
        menu.dialog = new Dialog(activity);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < menuTexts.length; i++) {
            final int index = i;
            TextView item = new TextView(activity);
            item.setText(menuTexts[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(v -> {
                menu.doDismiss();
                if (listener != null) listener.onClick(menuTexts[index], index);
            });
            list.addView(item);
        }
        menu.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        menu.dialog.setContentView(list);
        menu.dialog.getWindow().setGravity(Gravity.BOTTOM);
        menu.dialog.show();
        return menu;
    }
}
