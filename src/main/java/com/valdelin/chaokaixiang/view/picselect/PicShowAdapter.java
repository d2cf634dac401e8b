/*
 * Shows a grid whose first cell asks the activity to take a photo and whose other cells show the
 * images from setData, letting the user toggle up to num of them. The selection lives in
 * selectData, keyed by image id, so it survives rebinding and list changes. Each bind stores the
 * image and its selected entry (or null) as view tags. The shared click listener reads those tags
 * to toggle, refreshes the whole grid and hands the activity the new selection in pick order.
 */
package com.valdelin.chaokaixiang.view.picselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garratia.commen.util.GlideUtil;
import com.valdelin.chaokaixiang.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PicShowAdapter extends RecyclerView.Adapter<PicShowAdapter.ItemViewHolder> {

    /**
     * Image list; its index is the adapter position minus one, because position zero is the camera
     * cell.
     */
    private List<ImageVO> data;

    private PicSelectActivity mActivity;
    private SelectPicOnClickListener mSelectPicOnClickListener;
    private PhotoOnClickListener mPhotoOnClickListener;
    /**
     * Most images that may be selected at once; defaults to one.
     */
    private int num = 1;

    public PicShowAdapter(PicSelectActivity activity){
        mActivity = activity;
        mSelectPicOnClickListener = new SelectPicOnClickListener();
        mPhotoOnClickListener = new PhotoOnClickListener();
    }

    public List<ImageVO> getSelectedData(){
        List<ImageVO> list = new ArrayList<ImageVO>();
        // LinkedHashMap iteration yields images in the order they were first selected, and each
        // call returns a new list.
        for(Map.Entry<Integer,ImageVO> entry:selectData.entrySet()){
            list.add(entry.getValue());
        }
        return list;
    }
    public void setNum(int num){
        this.num=num;

    }

    public void setSelectData( List<ImageVO> data){
        // Replaces the current selection; a repeated id keeps its first slot but holds the later
        // object.
        selectData.clear();
        for(int i=0;i<data.size();i++){
            selectData.put(data.get(i).getId() ,data.get(i));
        }
    }

    /**
     * Selected images by id, in selection order.
     */
    private LinkedHashMap<Integer , ImageVO> selectData = new LinkedHashMap<>();

    public void setData(List<ImageVO> data){
        // Doesn't notify the adapter, so the caller must refresh the grid after setting.
        this.data = data;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_pic_show_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Holders are recycled, so each branch must reset the click listener, check icon
        // visibility, scale type and tint it shares with the other branch.
        if(position == 0){
            holder.ivContent.setImageResource(R.mipmap.photo_iv);
            holder.itemView.setOnClickListener(mPhotoOnClickListener);
            holder.pickOrNot.setVisibility(View.GONE);
            holder.ivContent.setScaleType(ImageView.ScaleType.CENTER);
            holder.ivContent.setColorFilter(0x00000000);
        }else {
            // Offset by one for the camera cell at position zero.
            ImageVO im = data.get(position-1);
            GlideUtil.loadRoundImage(mActivity,im.getPath(),holder.ivContent);
            holder.pickOrNot.setVisibility(View.VISIBLE);
            holder.ivContent.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.itemView.setTag(im);
            holder.itemView.setOnClickListener(mSelectPicOnClickListener);
            ImageVO vo = selectData.get(im.getId());
            // Null here means unselected; the click listener reads this tag instead of looking up
            // selectData again.
            holder.itemView.setTag(R.id.select_pic_id,vo);
            if(vo != null){
                holder.pickOrNot.setImageResource(R.mipmap.icon_add_check);
                // A translucent black filter dims selected images; the transparent filter in the
                // other branches clears it on recycled holders.
                holder.ivContent.setColorFilter(0x33000000);
            }else {
                holder.pickOrNot.setImageResource(R.mipmap.icon_add_no_check);
                holder.ivContent.setColorFilter(0x00000000);
            }
        }

    }

    @Override
    public int getItemCount() {
        // One extra item for the camera cell, present even when there is no data.
        return data != null ?data.size()+1 : 1;
    }

    private class SelectPicOnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {


            ImageVO im = (ImageVO) v.getTag();
            ImageVO selectedIm = (ImageVO) v.getTag(R.id.select_pic_id);

            if(selectedIm != null){
                selectData.remove(im.getId());
                PicShowAdapter.this.notifyDataSetChanged();
                mActivity.showCheckImg(getSelectList());
            }else {
                // Adds only while fewer than num are selected: with num 3, the third pick goes
                // through and a fourth shows the limit toast.
                if(selectData.size() <= PicShowAdapter.this.num-1){
                    selectData.put(im.getId(),im);
                    PicShowAdapter.this.notifyDataSetChanged();
                    mActivity.showCheckImg(getSelectList());
                }else {
                    mActivity.showToast("最多选择"+num+"张图片");
                }

            }
        }
    }

    private List<ImageVO> getSelectList(){
        List<ImageVO> list = new ArrayList<>();
        for(Map.Entry<Integer,ImageVO> entry:selectData.entrySet()){
            list.add(entry.getValue());
        }
        return list;
    }

    /**
     * 更新 选中数据
     */
    public void updateSelectData(ImageVO vo){
        // Only drops the entry; check icons change after the grid is next rebound.
        selectData.remove(vo.getId());
    }

    protected class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView pickOrNot,ivContent;

        public ItemViewHolder(View itemView) {
            super(itemView);


            pickOrNot = (ImageView) itemView.findViewById(R.id.iv_pick_or_not);
            ivContent = (ImageView) itemView.findViewById(R.id.iv_content);

            WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            // Square cells a quarter of the display width, e.g. 270 px on a 1080 px wide display.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width / 4, width / 4);

            itemView.setLayoutParams(params);
        }
    }

    private class PhotoOnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            mActivity.takePic();
        }
    }
}
