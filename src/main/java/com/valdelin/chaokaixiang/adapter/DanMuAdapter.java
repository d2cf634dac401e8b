/*
 * Plain RecyclerView adapter for a looping danmu list. getItemCount reports Integer.MAX_VALUE
 * whenever there is data, and onBindViewHolder maps each adapter position back to a real item by
 * taking it modulo the list size, so scrolling appears endless. Each row shows an avatar, a
 * nickname and an info text. One shared click listener reads the position stored in the row's tag
 * and passes it to an optional OnItemClickListener.
 */
package com.valdelin.chaokaixiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garratia.commen.util.GlideUtil;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.bean.DanMuResult;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class DanMuAdapter extends RecyclerView.Adapter<DanMuAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * Stored as passed in the constructor, not copied.
     */
    private List<DanMuResult.BoxDataOneBean> datas;
    private OnItemClickListener onItemClickListener;

    public DanMuAdapter(Context context, List<DanMuResult.BoxDataOneBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public DanMuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_danmu, parent, false);
        DanMuAdapter.ViewHolder holder = new DanMuAdapter.ViewHolder(view);
        // The adapter itself listens on every row; the position it reports comes from the tag set
        // in onBindViewHolder.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(DanMuAdapter.ViewHolder holder, int position) {
        // Stops the modulo below from dividing by zero when the list is empty.
        if (datas.size() <= 0) {
            return;
        }
        // 列表无限循环，按数据长度取模
        int pos = position % datas.size();
        // For example, with 5 items adapter position 12 shows item 12 % 5 = 2.
        DanMuResult.BoxDataOneBean data = datas.get(pos);
        // The tag holds the unreduced adapter position, so a click there reports 12, not 2; a
        // listener must take it modulo the data size to find the item.
        holder.itemView.setTag(position);
        GlideUtil.loadImg(context, data.getAvatar(), holder.img);
        holder.textView.setText(data.getNickname());
        holder.textView1.setText(data.getInfo());
    }

    @Override
    public int getItemCount() {
        // Null or empty data gives 0 rows; any data gives Integer.MAX_VALUE rows.
        return (datas != null && datas.size() > 0) ? Integer.MAX_VALUE : 0;
    }

    @Override
    public void onClick(View view) {
        if (onItemClickListener != null) {
            // Unboxes the Integer tag written in onBindViewHolder for each bound row.
            onItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView img;
        TextView textView;
        TextView textView1;

        public ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.head_img);
            textView = itemView.findViewById(R.id.user_name_tv);
            textView1 = itemView.findViewById(R.id.user_content_tv);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
