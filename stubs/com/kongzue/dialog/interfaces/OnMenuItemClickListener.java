/** Stand-in for Kongzue DialogV3 (com.kongzue.dialog), which Maven Central does not serve: only the members this app calls. */
package com.kongzue.dialog.interfaces;

/** A tapped BottomMenu item: its text and index. */
public interface OnMenuItemClickListener {
    void onClick(String text, int index);
}
