package com.fenlerel.msgsreg.common.ui.overflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.fenlerel.msgsreg.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Button that opens a popup of items under itself. It has no icon, so it shows a word.
 */
public class OverflowButton extends Button {

    private List<OverflowItem> items = new ArrayList<OverflowItem>();

    public OverflowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.common_menu);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPopupToBeShown()) {
                    new OverflowPopup(getContext(), items).showAsDropDown(OverflowButton.this);
                }
            }
        });
    }

    /**
     * Called before the popup opens; answering false keeps it closed.
     */
    protected boolean onPopupToBeShown() {
        return true;
    }

    public void clear() {
        items.clear();
    }

    public void add(OverflowItem item) {
        items.add(item);
    }

    public void addButton(String text, boolean enabled, OverflowItemExecutor executor) {
        add(OverflowItemButton.create(text, enabled, executor));
    }
}
