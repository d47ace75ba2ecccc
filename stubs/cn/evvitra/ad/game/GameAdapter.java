/** Stand-in for the ev SDK's GameAdapter, which is not in the tree: only the members the ev code calls. */
package cn.evvitra.ad.game;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.evvitra.ad.game.javabean.GameListJavaBean;

public class GameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final List<?> games;

    public GameAdapter(Activity activity, List<?> games, boolean isTop) {
        this.activity = activity;
        this.games = games;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(activity)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(((GameListJavaBean.GameBean) games.get(position)).name);
    }

    @Override
    public int getItemCount() {
        return games.size();
    }
}
