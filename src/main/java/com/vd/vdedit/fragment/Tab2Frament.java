/*
 * Offers three media tasks, each opening a picker with its own limits and sending the picked items
 * to a different screen. A click stores its view in pendingView and calls startAction;
 * launchPickerForPendingView, posted from onViewReady, maps that view's id to picker options and
 * clears the field. The launcher is registered in onAttach with PickerMediaContract, and its
 * callback handlePickerResult routes by the request code the picker hands back: 1 to album making,
 * 2 to joining, 3 to compression.
 */
package com.vd.vdedit.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;
import butterknife.OnClick;

import com.vd.vdedit.activity.CompressVidActivity;
import com.vd.vdedit.activity.JoinerActivity;
import com.vd.vdedit.activity.MakeAlbumActivity;
import com.vd.vdedit.b.BaseFragment;
import com.vd.vdedit.entity.MediaModel;
import com.vd.vdedit.entity.PickerMediaParameter;
import com.vd.vdedit.entity.PickerMediaResult;
import com.vd.vdedit.view.PickerMediaContract;

import java.util.ArrayList;

import self.odjoq.videl.R;

@SuppressLint("NonConstantResourceId")
public class Tab2Frament extends BaseFragment {

    @BindView(R.id.ben)
    TextView ben;

    /**
     * Registered in onAttach because androidx only allows registerForActivityResult before the
     * fragment is created; it is null until the fragment is attached.
     */
    private ActivityResultLauncher<PickerMediaParameter> pickerLauncher;
    private View pendingView;

    private void launchPickerForPendingView() {
        if (pendingView != null) {
            switch (pendingView.getId()) {
                case R.id.diance:
                    // Request codes set here must match the cases in handlePickerResult: 1 is up
                    // to 20 pictures, 2 exactly two videos, 3 up to five videos.
                    pickerLauncher.launch(new PickerMediaParameter().picture().max(20).requestCode(1));
                    break;
                case R.id.pingjie:
                    pickerLauncher.launch(new PickerMediaParameter().video().min(2).max(2).requestCode(2));
                    break;
                case R.id.yasuo:
                    pickerLauncher.launch(new PickerMediaParameter().video().max(5).requestCode(3));
                    break;
                default:
                    break;
            }
        }
        pendingView = null;
    }

    private void handlePickerResult(Context context, PickerMediaResult pickerMediaResult) {
        if (pickerMediaResult.isPicker()) {
            ArrayList<MediaModel> dataList = pickerMediaResult.getResultData();
            switch (pickerMediaResult.getRequestCode()) {
                case 1:
                    MakeAlbumActivity.STARTER.start(requireActivity(), dataList);
                    break;
                case 2:
                    ArrayList<String> pathList = new ArrayList<>();
                    // Reads exactly entries 0 and 1, relying on the picker enforcing the
                    // min(2).max(2) limits given for request code 2.
                    pathList.add(dataList.get(0).getPath());
                    pathList.add(dataList.get(1).getPath());
                    JoinerActivity.startJoiner(context, pathList, "视频拼接");
                    break;
                case 3:
                    CompressVidActivity.Companion.start(getContext(), pickerMediaResult.getResultData());
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick
    public void OnClick(View view) {
        pendingView = view;
        startAction();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        ben.post(() -> launchPickerForPendingView());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        pickerLauncher = registerForActivityResult(new PickerMediaContract(), result -> handlePickerResult(context, result));
    }
}
