/*
 * Renames a chat group. The text field starts with the group's current name, and confirming sends
 * the new name, the group id and the type to the server through CreateMessageChatGroup. On
 * success, the matching local Realm chat entry takes the new name and the screen closes by a
 * simulated Back press. The back icon and cancel close the screen without sending. A name that
 * fails validation puts an error on the field instead of sending anything.
 */
package com.pelvonix.myunitbuzz.controller.chat;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.core.ContactAndChatDetails;
import com.pelvonix.myunitbuzz.core.CreateChatMessageModel;
import com.pelvonix.myunitbuzz.core.GroupsListModel;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;
import com.pelvonix.myunitbuzz.utils.widget.Utils;
import com.pelvonix.myunitbuzz.webservices.service_classes.CreateMessageChatGroup;

import io.realm.Realm;

public class EditNameFragment extends Fragment {
    private View viewToLoad;

    /**
     * Supplies the current name and the group id. It must be set through the four-argument
     * constructor before onCreateView, because init reads it.
     */
    GroupsListModel groupsListModel;


    private ImageView backIcon;
    private MaterialEditText etSubject;
    private LinearLayout addImageLayout, cancelImageLayout;
    private Context mContext;
    private MaterialProgress materialProgress;
    /**
     * Sent as the group type in the rename request.
     */
    String type;

    public EditNameFragment() {

    }

    public EditNameFragment(Context mContext, MaterialProgress materialProgress, GroupsListModel groups, String type) {
        this.mContext = mContext;
        this.materialProgress = materialProgress;
        groupsListModel = groups;
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Unlike the view in the list screen, this view is inflated fresh on every call, so the
        // field is prefilled again each time.
        viewToLoad = inflater.inflate(R.layout.fragment_edit_name, container, false);

        init();
        setListeners();

        return viewToLoad;
    }

    private void setListeners() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               pressBack();
            }
        });

        addImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is normalised with validateString before the check. The request goes
                // out only when checkInternetToast and continuousClickCheck both return true.
                String subjectStr = UtilsClass.validateString(etSubject.getText().toString());
                if (UtilsClass.isValidString(subjectStr)) {
                    if (UtilsClass.checkInternetToast(mContext) && UtilsClass.continuousClickCheck()){
                        changeName(subjectStr);
                    }

                } else {
                    etSubject.setError(getString(R.string.valid_name));
                }
            }
        });

        cancelImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressBack();
            }
        });
    }

    private void changeName(String subjectStr) {
        if (UtilsClass.isValidString(subjectStr)){
            CreateChatMessageModel model = new CreateChatMessageModel();

            model.setMyUnitBuzzGroupName(subjectStr);
            model.setUserId(SharedPreferenceValues.mGetUserId());
            model.setContactId(SharedPreferenceValues.mGetContactId());
            // IsActive is sent as the string "true", not as a boolean.
            model.setIsActive("true");
            // The existing group's id is sent with the new name, together with the user's own user
            // and contact ids.
            model.setMyUnitBuzzGroupId(groupsListModel.getMyUnitBuzzGroupId());
            model.setMyUnitBuzzGroupType(type);

            materialProgress.showProgress();
            CreateMessageChatGroup createMessageChatGroup = new CreateMessageChatGroup();
            createMessageChatGroup.setOnResultListener(new CreateMessageChatGroup.OnCreateMessageChatGroup() {
                @Override
                public void onResultSuccess(CreateChatMessageModel chatMessagesModel) {
                    // The local name is updated, and the screen closed, before the progress
                    // indicator is hidden.
                    changeNameInDatabase(chatMessagesModel);
                    materialProgress.hideProgress();
                }

                @Override
                public void onResultFail(int errorCode, String errorTitle, String errorMessage, String errorDetail) {
                    materialProgress.hideProgress();
                    Utils.responseError(mContext, errorCode, errorTitle, errorMessage, errorDetail);
                }
            });
            createMessageChatGroup.getCreateMessageChatGroup(mContext, model);

        }
    }

    private void changeNameInDatabase(CreateChatMessageModel model){
        // A default Realm instance is opened for this update alone and closed after commit.
        final Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // The entry is found by SenderId equal to the contact id returned in the response and
        // ReceiverId equal to the group id. When the table is empty or nothing matches, the
        // transaction still commits with no change and the screen still closes.
        if (realm.where(ContactAndChatDetails.class).findAll().size()>0){
            ContactAndChatDetails realmModel = realm.where(ContactAndChatDetails.class).equalTo("SenderId",
                    model.getContactId()).equalTo("ReceiverId", model.getMyUnitBuzzGroupId()).findFirst();
            if (realmModel != null){
                realmModel.setContactName(model.getMyUnitBuzzGroupName());
            }
        }
        realm.commitTransaction();
        realm.close();
        pressBack();
    }

    /**
     * This simulates a Back press by sending a key-down and then a key-up. It does nothing when no
     * activity is attached.
     */
    public void pressBack() {
        if (getActivity() == null) {
            return;
        }
        getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private void init() {
        backIcon = (ImageView) viewToLoad.findViewById(R.id.backIcon);
        etSubject = (MaterialEditText) viewToLoad.findViewById(R.id.et_subject);
        addImageLayout = (LinearLayout) viewToLoad.findViewById(R.id.addImageLayout);
        cancelImageLayout = (LinearLayout) viewToLoad.findViewById(R.id.cancelImageLayout);

        // The field is prefilled with the current group name, normalised by validateString before
        // it is shown.
        etSubject.setText(UtilsClass.validateString(groupsListModel.getMyUnitBuzzGroupName()));
    }

}
