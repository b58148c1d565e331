/*
 * Shows the device's media as a two-column grid and lets the user play or delete an entry. Loading
 * goes through requestStorageAndLoad, which asks PermissionUtils for the manage-storage permission
 * and hands it loadMedia as the callback; the query result from MediaUtils is pushed into the
 * adapter by showMedia. A tap stores the chosen item in selectedMedia and calls startAction, and
 * playSelectedMedia, posted from onViewReady, reads and resets that field. Deleting calls
 * MediaUtils.removeMedia and FileUtils.deleteFile on the item's path, then runs the same
 * permission-and-load path to refresh the grid.
 */
package com.vd.vdedit.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.vd.vdedit.activity.SimplePlayer;
import com.vd.vdedit.b.BaseFragment;
import com.vd.vdedit.c.MediaAdapter;
import com.vd.vdedit.e.GridSpacingItemDecoration;
import com.vd.vdedit.entity.MediaModel;
import com.vd.vdedit.util.FileUtils;
import com.vd.vdedit.util.MediaUtils;
import com.vd.vdedit.util.PermissionUtils;

import java.util.ArrayList;

import self.odjoq.videl.R;

@SuppressLint("all")
public class HomeFrament extends BaseFragment {
    @BindView(R.id.list)
    RecyclerView list;

    private MediaAdapter mediaAdapter;
    /**
     * Hand-off between a tap and playback: set by the item listeners, read and reset by
     * playSelectedMedia.
     */
    private MediaModel selectedMedia;

    private void playSelectedMedia() {
        if (selectedMedia != null) {
            SimplePlayer.start(getContext(), selectedMedia.getName(), selectedMedia.getPath());
        }
        // Reset even when nothing was played, so a later onViewReady with no new selection starts
        // nothing.
        selectedMedia = null;
    }

    private void showMedia(ArrayList list) {
        mediaAdapter.setData(list);

    }

    private void loadMedia() {
        MediaUtils.queryMedia(getActivity(), list -> showMedia(list));
    }

    private void requestStorageAndLoad() {
        PermissionUtils.requestPermission(requireActivity(), () -> loadMedia(), "android.permission.MANAGE_EXTERNAL_STORAGE");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        mediaAdapter = new MediaAdapter(new MediaAdapter.ItemListener() {
            @Override
            public void onItemOptionsClick(int position) {
                // Index 0 of this array means play and index 1 means delete; the which checks
                // below depend on that order.
                String[] items = new String[]{"播放", "删除"};
                new AlertDialog.Builder(getContext()).setTitle("请选择").setItems(items, (dialog, which) -> {
                    if (which == 0) {
                        selectedMedia = (MediaModel) mediaAdapter.getItem(position);
                        startAction();
                    } else if (which == 1) {
                        selectedMedia = (MediaModel) mediaAdapter.getItem(position);
                        MediaUtils.removeMedia(hostActivity, selectedMedia.getPath());
                        FileUtils.deleteFile(selectedMedia.getPath());
                        // Reloads through the permission path rather than removing the row from
                        // the adapter, so the grid is rebuilt from a fresh query.
                        requestStorageAndLoad();
                    }
                }).show();
            }

            @Override
            public void onItemClick(int position) {
                selectedMedia = (MediaModel) mediaAdapter.getItem(position);
                startAction();
            }
        });
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Two columns, matching the GridLayoutManager span count above. The spacing values go
        // through QMUIDisplayHelper.dp2px with the context.
        list.addItemDecoration(new GridSpacingItemDecoration(2, QMUIDisplayHelper.dp2px(requireContext(), 16), QMUIDisplayHelper.dp2px(requireContext(), 12)));
        list.setAdapter(mediaAdapter);
        // 主页加载器
        requestStorageAndLoad();
    }

    @Override
    protected void onViewReady() {
        // Posted on the list's message queue, so playback begins after the work already queued on
        // the UI thread instead of inside onViewReady itself.
        list.post(() -> playSelectedMedia());
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
