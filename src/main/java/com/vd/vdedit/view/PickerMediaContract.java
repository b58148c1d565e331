package com.vd.vdedit.view;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.vd.vdedit.activity.PickerMediaActivity;
import com.vd.vdedit.entity.PickerMediaParameter;
import com.vd.vdedit.entity.PickerMediaResult;

import java.util.ArrayList;

// 选择媒体
public class PickerMediaContract extends ActivityResultContract<PickerMediaParameter, PickerMediaResult> {
    /**
     * The code of the most recent launch. The picker hands it back with its result, since a
     * contract made again after the screen turns starts from the default.
     */
    private int requestCode = 1001;

    @Override
    public Intent createIntent(Context context, PickerMediaParameter input) {
        Intent intent = new Intent(context, PickerMediaActivity.class);
        if (input != null) {
            requestCode = input.getRequestCode();
            intent.putExtra("PickerMediaOptions", input);
            // The parameter object and its pre-picked data travel as two separate extras.
            intent.putExtra("PickerMedia", input.getPickerData());
        }
        return intent;
    }

    @Override
    public PickerMediaResult parseResult(int resultCode, Intent intent) {
        PickerMediaResult result = new PickerMediaResult(intent != null ? intent.getIntExtra("requestCode", requestCode) : requestCode);
        // Only result code 1000 with a non-empty list adds data. Any other outcome returns an
        // empty result that still carries the request code.
        if (resultCode == 1000 && intent != null) {
            // The picked list is read from the same key used for the options extra on the way in.
            ArrayList mediaList = intent.getParcelableArrayListExtra("PickerMediaOptions");
            if (mediaList != null && mediaList.size() > 0) {
                result.addData(mediaList);
            }
        }
        return result;
    }

}
