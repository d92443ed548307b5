/*
 * Dialog fragment that shows one message with an OK control, styled by the IosDialog theme without
 * a title and given a fixed width from resources. newInstance stores the message in the fragment
 * arguments under "message", and onCreateView reads it back from there. The OK view gets a
 * DismissClickListener that holds this fragment.
 */
package com.velnevio.mydefaultpname.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnevio.sbi2016.R;

public class IosDialogFragment extends DialogFragment {
    public static IosDialogFragment newInstance(String message) {
        IosDialogFragment fragment = new IosDialogFragment();
        Bundle args = new Bundle();
        // The message is kept in the arguments bundle so it comes back when the system recreates
        // the fragment.
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.IosDialog);
    }

    @Override public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentContent = inflater.inflate(R.layout.ios_dialog, container, false);
        ((TextView) fragmentContent.findViewById(R.id.message_tv))
                .setText(getArguments().getString("message"));
        ((TextView) fragmentContent.findViewById(R.id.ok_tv)).setOnClickListener(new DismissClickListener(this));
        // Tapping outside the dialog cancels it.
        getDialog().setCanceledOnTouchOutside(true);

        return fragmentContent;
    }

    @Override public void onResume() {
        android.view.ViewGroup.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = (int) getActivity().getResources().getDimension(R.dimen.ios_dialog_width);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // getAttributes returns WindowManager.LayoutParams, so casting back is valid; the width is
        // fixed and the height follows the content.
        getDialog().getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);
        super.onResume();
    }
}
