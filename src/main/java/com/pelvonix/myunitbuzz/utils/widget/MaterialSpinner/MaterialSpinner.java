/*
 * Builds a dropdown from a text field and a list popup. setAdapter copies the strings, shows the
 * first one and builds the popup, and tapping the field anchors the popup to it and opens it.
 * Picking a row, by touch or through performItemClick, writes the row text into the field, records
 * its index and notifies the listener. setSelection and performItemClick need setAdapter to have
 * run first, because they read the list and popup it creates.
 */
package com.pelvonix.myunitbuzz.utils.widget.MaterialSpinner;

import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.content.ContextCompat;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.utils.UtilsClass;

import java.util.ArrayList;
import java.util.List;

public class MaterialSpinner extends LinearLayout {

	Context mContext;
	onSpinnerItemClickListener onspinnerItemClickListener;

	private MaterialEditText spinnertext;
	ListPopupWindow popupWindow;
	ArrayList<String> objectList;
	/**
	 * Index into objectList; reset to 0 by setAdapter and set to -1 by setText with a value not in
	 * the list.
	 */
	int selectedPosition = 0;

	public MaterialSpinner(Context context) {
		super(context);
		this.mContext = context;
		initViews(context, null);
	}

	public MaterialSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initViews(context, attrs);
	}

	public MaterialSpinner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		initViews(context, attrs);
	}

	public void setOnItemClickListener(onSpinnerItemClickListener onspinnerItemClickListener) {
		this.onspinnerItemClickListener = onspinnerItemClickListener;
	}

	private void initViews(Context context, AttributeSet attrs) {
		this.setOrientation(LinearLayout.VERTICAL);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		inflater.inflate(R.layout.view_material_spinner, this, true);
		// The cast needs the inflated layout to have a MaterialEditText as its first child.
		spinnertext = (MaterialEditText) this.getChildAt(0);
	}

	public void setAdapter(List<String> list) {
		// On an empty list the field keeps its old text while the index still reads 0.
		selectedPosition = 0;
		objectList = new ArrayList<>();
		objectList.addAll(list);

		if (objectList.size() > 0) {
			spinnertext.setText(objectList.get(0));
		}


		// Each call builds a new popup, so the adapter and listeners from an earlier list go with
		// the old one.
		popupWindow = new ListPopupWindow(mContext);
		popupWindow.setAdapter(new ArrayAdapter<String>(mContext, R.layout.view_custom_spinner, objectList));

		popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				performclickItem(position, view);

			}
		});


		popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_shadow_spinner_bg));

		spinnertext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				UtilsClass.hideSoftKeyBoard(v, mContext);

				try {
					// The list is as wide as the tapped field: left 16 and right 336 give a 320
					// pixel list.
					popupWindow.setWidth(v.getRight() - v.getLeft());
					popupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
					popupWindow.setAnchorView(v);
					popupWindow.setVerticalOffset(0);

					popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {

						}
					});

					if (popupWindow == null && !popupWindow.isShowing()) {
						popupWindow.show();
					} else {
						// When this branch runs, an open list is closed and shown again, so a tap
						// reopens it at the new anchor and size instead of closing it.
						popupWindow.dismiss();
						popupWindow.show();
					}
				} catch (Exception e) {
					// If no adapter was set yet, popupWindow is null and the resulting exception
					// is only logged, so the tap does nothing.
					e.printStackTrace();
				}

			}
		});


	}

	public String getSelectedItemText() {
		return spinnertext.getText().toString();
	}

	/**
	 * Repeats the field's click steps but anchors to the given view, and it reopens an open list
	 * rather than closing it.
	 */
	public void openOrCloseList(final View v) {
		UtilsClass.hideSoftKeyBoard(v, mContext);

		try {
			popupWindow.setWidth(v.getRight() - v.getLeft());
			popupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
			popupWindow.setAnchorView(v);
			popupWindow.setVerticalOffset(0);

			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {

				}
			});

			if (popupWindow == null && !popupWindow.isShowing()) {
				popupWindow.show();
			} else {
				popupWindow.dismiss();
				popupWindow.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void performclickItem(int position, View view) {
		// Text and index are both set before the listener runs, so it reads the new choice from
		// either getter.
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
		// Unlike getSelectedItemText, surrounding whitespace is trimmed.
		return spinnertext.getText().toString().trim();
	}

	public void setSelection(int position) {
		selectedPosition = position;
		spinnertext.setText(objectList.get(position));
	}

	public void setText(String selectedObject) {
		if (objectList != null) {
			// Text not in the list gives index -1 while the field still shows it; before
			// setAdapter the call changes nothing.
			selectedPosition = objectList.indexOf(selectedObject);
			spinnertext.setText(selectedObject);
		}
	}

	public void setText(Spannable selectedObject) {
		if (objectList != null) {
			// The lookup compares the plain string, so styling in the Spannable does not matter.
			selectedPosition = objectList.indexOf(selectedObject != null ? selectedObject.toString() : null);
			spinnertext.setText(selectedObject);
		}
	}


	@Override
	public void setClickable(boolean isClickable) {
		// Only the inner field changes; super is not called, so the layout keeps its own clickable
		// state.
		spinnertext.setClickable(isClickable);
	}

	@Override
	public void setEnabled(boolean isEnabled) {
		spinnertext.setEnabled(isEnabled);
	}


	public void performItemClick(int position, View view) {
		// Selects a row as if tapped, including the listener call and dismissal; the given view is
		// passed straight to the listener.
		performclickItem(position, view);
	}

	public interface onSpinnerItemClickListener {
		void onSpinnerItemClick(int position, View view);
	}

}
