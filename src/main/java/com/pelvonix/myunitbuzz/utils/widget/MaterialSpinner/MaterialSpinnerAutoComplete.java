/*
 * Provides a search field with a suggestion list. Each keystroke passes the text to the
 * text-changed listener and closes any open list. Each setAdapter call replaces the names and ids
 * and then opens the list under the field. Picking a row writes its name into the field, stores
 * its index and calls the item listener, and that index also selects the matching entry of the
 * parallel id list. The popup is created and anchored to the field once, during construction, so
 * setAdapter can be called again for each new search result.
 */
package com.pelvonix.myunitbuzz.utils.widget.MaterialSpinner;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import androidx.appcompat.widget.ListPopupWindow;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelvonix.myunitbuzz.R;

import java.util.ArrayList;

public class MaterialSpinnerAutoComplete extends LinearLayout {

    Context mContext;
    onSpinnerItemClickListener onspinnerItemClickListener;
    onSpinnerTextChangedListener onSpinnerTextChangedListener;

    private MaterialEditText spinnertext;
    ListPopupWindow popupWindow;
    ArrayList<String> objectList;
    /**
     * Parallel to objectList: the id at index i belongs to the name at index i.
     */
    ArrayList<String> objectId;
    int selectedPosition = 0;

    public MaterialSpinnerAutoComplete(Context context) {
        super(context);
        initViews(context, null);
    }

    public MaterialSpinnerAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public MaterialSpinnerAutoComplete(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs);
    }

    public void setOnItemClickListener(onSpinnerItemClickListener onspinnerItemClickListener) {
        this.onspinnerItemClickListener = onspinnerItemClickListener;
    }

    public void setOnTextChangedListener(onSpinnerTextChangedListener onspinnerItemClickListener) {
        this.onSpinnerTextChangedListener = onspinnerItemClickListener;
    }

    private void initViews(Context context, AttributeSet attrs) {
        this.mContext = context;
        this.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_matirial_auto_complete, this, true);
        // The cast needs the inflated layout to have a MaterialEditText as its first child.
        spinnertext = (MaterialEditText) this.getChildAt(0);
        popupWindow = new ListPopupWindow(context);
        popupWindow.setAnchorView(spinnertext);
        spinnertext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // This also fires when a row pick or setText writes the field, so the listener
                    // receives the chosen name as search text.
                    onSpinnerTextChangedListener.onSpinnerTextChange(s.toString());
                    if (popupWindow != null && popupWindow.isShowing()) {
                        // Closing on each keystroke hides the old suggestions until the next
                        // setAdapter call opens the list again.
                        popupWindow.dismiss();
                    }
                } catch (Exception e) {
                    // An exception from the listener is only logged, and the typed text stays in
                    // the field.
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setAdapter(ArrayList<String> list, ArrayList<String> listId) {
        // The field text is left as typed while the index becomes 0, so getSelectedId reports the
        // first id until a row is picked.
        selectedPosition = 0;
        objectList = new ArrayList<>();
        objectList.addAll(list);

        objectId = new ArrayList<>();
        // Both lists are copied, so later edits to the caller's lists do not reach this widget;
        // they need the same order for ids to match names.
        objectId.addAll(listId);

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        // The same popup gets a new adapter and click listener on each call, replacing the earlier
        // ones.
        popupWindow.setAdapter(new ArrayAdapter<String>(mContext, R.layout.view_custom_spinner, objectList));
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                spinnertext.setText(objectList.get(position));
                // The position is updated before the item listener runs, so the listener sees
                // the new value from getSelectedItemPosition, as in performclickItem.
                selectedPosition = position;
                if (onspinnerItemClickListener != null) {
                    onspinnerItemClickListener.onSpinnerItemClick(position, view);
                }
                popupWindow.dismiss();
            }
        });

        // The list opens even when the new list is empty.
        popupWindow.show();
    }

    public String getSelectedItemText() {
        // This reads from the list, not the field, so it throws before any setAdapter call or when
        // the index is -1.
        return objectList.get(selectedPosition);
    }

    private void performclickItem(int position, View view) {
        spinnertext.setText(objectList.get(position));
        selectedPosition = position;
        if (onspinnerItemClickListener != null) {
            onspinnerItemClickListener.onSpinnerItemClick(position, view);
        }
        popupWindow.dismiss();

    }


    public void setError(String error) {
        spinnertext.setError(error);
    }


    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    public String getSelectedItem() {
        return spinnertext.getText().toString().trim();
    }

    public void setSelection(int position) {
        selectedPosition = position;
        spinnertext.setText(objectList.get(position));
    }

    public void setText(String selectedObject) {
        if (objectList != null) {
            // A name not in the list gives index -1, which getSelectedId turns into "nil".
            selectedPosition = objectList.indexOf(selectedObject);
            spinnertext.setText(selectedObject);
        }
    }

    public void setText(Spannable selectedObject) {
        if (objectList != null) {
            selectedPosition = objectList.indexOf(selectedObject.toString());
            spinnertext.setText(selectedObject);
        }
    }

    public String getSelectedText() {
        return spinnertext.getText().toString();
    }

    public String getSelectedId() {

        // Returned when the lookup throws, for example before any setAdapter call or when the
        // index is -1.
        String selectedId = "nil";
        try {
            // The name shown is ignored here; only the stored index picks the id.
            selectedId = objectId.get(selectedPosition);
        } catch (Exception e) {

        }
        return selectedId;
    }

    @Override
    public void setClickable(boolean isClickable) {
        // Only the inner field changes; the layout itself keeps its own clickable state.
        spinnertext.setClickable(isClickable);
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        spinnertext.setEnabled(isEnabled);
    }


    public void performItemClick(int position, View view) {
        // Selects a row as if tapped, running the listener and closing the list; setting the text
        // also fires the text listener.
        performclickItem(position, view);
    }

    public interface onSpinnerItemClickListener {
        void onSpinnerItemClick(int position, View view);
    }

    public interface onSpinnerTextChangedListener {
        void onSpinnerTextChange(String searchText);
    }
}
