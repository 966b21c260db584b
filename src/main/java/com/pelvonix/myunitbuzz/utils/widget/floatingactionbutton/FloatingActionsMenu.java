package com.pelvonix.myunitbuzz.utils.widget.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Column of the FloatingActionButtons declared inside it in the layout, with its own main "+"
 * button added below them. The main button toggles the menu: collapsed, only the main button is
 * shown; expanded, the declared buttons are shown above it. The listener hears each change of
 * state, after isExpanded() already reports the new state.
 */
public class FloatingActionsMenu extends LinearLayout {

    private FloatingActionButton mainButton;
    private boolean expanded = false;
    private OnFloatingActionsMenuUpdateListener onFloatingActionsMenuUpdateListener;

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mainButton = new FloatingActionButton(context);
        mainButton.setImageResource(android.R.drawable.ic_input_add);
        mainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggle();
            }
        });
    }

    /**
     * Runs once the layout's buttons are added, so the main button comes last and the menu starts
     * collapsed.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(mainButton);
        showButtons(false);
    }

    public void setOnFloatingActionsMenuUpdateListener(OnFloatingActionsMenuUpdateListener onFloatingActionsMenuUpdateListener) {
        this.onFloatingActionsMenuUpdateListener = onFloatingActionsMenuUpdateListener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggle() {
        if (expanded) {
            collapse();
        } else {
            expand();
        }
    }

    public void expand() {
        if (!expanded) {
            expanded = true;
            showButtons(true);
            if (onFloatingActionsMenuUpdateListener != null) {
                onFloatingActionsMenuUpdateListener.onMenuExpanded();
            }
        }
    }

    public void collapse() {
        if (expanded) {
            expanded = false;
            showButtons(false);
            if (onFloatingActionsMenuUpdateListener != null) {
                onFloatingActionsMenuUpdateListener.onMenuCollapsed();
            }
        }
    }

    private void showButtons(boolean show) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mainButton) {
                child.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
    }

    public interface OnFloatingActionsMenuUpdateListener {
        void onMenuExpanded();

        void onMenuCollapsed();
    }
}
