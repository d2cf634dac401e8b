/*
 * Shows a goods list as an endlessly repeating strip. The item count is reported as
 * Integer.MAX_VALUE whenever the list is non-empty, and each bind maps the adapter position back
 * into the list with a modulo. The adapter itself is the click listener of every inflated row: it
 * reads the position stored in the row's tag and forwards it to the optional OnItemClickListener.
 */
package com.valdelin.chaokaixiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garratia.commen.util.GlideUtil;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.bean.HomeBoxResult;

import java.util.List;

public class HomeMarqueAdapter extends RecyclerView.Adapter<HomeMarqueAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;
    private List<HomeBoxResult.GoodsListBean> datas;
    private OnItemClickListener onItemClickListener;

    public HomeMarqueAdapter(Context context, List<HomeBoxResult.GoodsListBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_marque, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Every row shares this adapter as its click listener, so onClick depends on the tag that
        // onBindViewHolder sets.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (datas.size() <= 0) return;
        // Wraps the unbounded position into the list. With 5 goods, position 12 binds
        // datas.get(2). The size guard above prevents a division by zero when the list has been
        // emptied.
        int index = position % datas.size();
        HomeBoxResult.GoodsListBean bean = datas.get(index);
        // The tag stores the raw position, not the wrapped index, so listeners receive values up
        // to Integer.MAX_VALUE and must apply the same modulo to find the goods entry.
        holder.itemView.setTag(position);
        GlideUtil.loadImg(context, bean.getImage(), holder.img);
        holder.textView.setText(bean.getLabel_name());
    }

    @Override
    public int getItemCount() {
        if (datas != null && datas.size() > 0) {
            // Reporting the maximum int lets the RecyclerView scroll practically without end; null
            // or empty data yields no rows at all.
            return Integer.MAX_VALUE;
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            //注意这里使用getTag方法获取position
            onItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    //创建ViewHolder
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.product_img);
            textView = itemView.findViewById(R.id.xiyou_img);
        }
    }

    //define interface
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
