/*
 * Shows a list of games fetched over HTTP for one vmedia value, as two three-column grids, with a
 * retry control when the request fails. getInstance caches a single fragment per vmedia, and
 * onCreateView binds the views and starts loadGames. loadGames runs the request on OkHttp's
 * background thread, then posts every view change to the UI thread through View.post. A response
 * is parsed by Logger.parse and handed to showGames; a failure reveals the retry layout, whose
 * text restarts the load.
 */
package cn.evvitra.ad.game;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.evvitra.ad.R;
import cn.evvitra.ad.game.javabean.GameListJavaBean;
import cn.evvitra.ad.libs.okhttp3.Call;
import cn.evvitra.ad.libs.okhttp3.Callback;
import cn.evvitra.ad.libs.okhttp3.OkHttpClient;
import cn.evvitra.ad.libs.okhttp3.Request;
import cn.evvitra.ad.libs.okhttp3.Response;
import cn.evvitra.ad.utils.Logger;

import java.io.IOException;

public class EvvitraFragment extends Fragment {
    private RecyclerView topList;
    private RecyclerView showList;
    private String vmedia;
    private static EvvitraFragment instance;
    private ProgressBar progressBar;
    private TextView retryText;
    private LinearLayout retryLayout;

    /**
     * Reuses the cached fragment only when its vmedia matches, and TextUtils.equals treats two
     * nulls as equal; any other value replaces the cache with a new fragment.
     */
    public static EvvitraFragment getInstance(String vmedia) {
        if (instance == null || !TextUtils.equals(instance.vmedia, vmedia)) {
            instance = new EvvitraFragment();
            instance.vmedia = vmedia;
            Logger.log("EvvitraFragment", "initFragment vmedia:" + vmedia);
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.evvitra_fragment_js, null);
        showList = view.findViewById(R.id.rv_show);
        topList = view.findViewById(R.id.rv_top);
        retryLayout = view.findViewById(R.id.evvitra_retry);
        progressBar = view.findViewById(R.id.evvitra_progressbar);
        retryText = view.findViewById(R.id.evvitra_click_retry);
        setRetryClick();
        loadGames(vmedia);
        return view;
    }

    private void setRetryClick() {
        retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry layout itself stays visible while reloading; only a later response
                // hides it.
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                if (retryText != null) {
                    retryText.setVisibility(View.GONE);
                }
                loadGames(vmedia);
            }
        });
    }

    private void loadGames(String voMedia) {
        // Each load creates its own OkHttpClient, so the shared client's 3-second timeouts and
        // User-Agent interceptor in RestAdapterUtil do not apply here.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        Request request = builder.url("http://api.gamecenter.mediahub.example/list?vmedia=" + voMedia).get().build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                logLong("MainActivity", "submitBehavior error: " + e.getMessage());
                if (retryLayout != null) {
                    retryLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            retryLayout.setVisibility(View.VISIBLE);
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }
                            if (retryText != null) {
                                retryText.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This runs on OkHttp's worker thread, so the body is read and parsed here and
                // only the display step is posted to the UI thread. OkHttp calls onResponse for
                // any HTTP status, not just success.
                final GameListJavaBean gameList = Logger.parse(response.body().string());
                showList.post(new Runnable() {
                    @Override
                    public void run() {
                        if (retryLayout != null) {
                            retryLayout.setVisibility(View.GONE);
                        }
                        showGames(gameList);
                    }
                });
            }
        });
    }

    public static void logLong(String tag, String message) {
        // Splits long messages into chunks of 2001 minus the tag length. With the 12-character tag
        // MainActivity the limit is 1989, so a 4000-character message is logged as 1989, 1989 and
        // 22 characters.
        int maxLength = 2001 - tag.length();
        while (message.length() > maxLength) {
            String logContent = message.substring(0, maxLength);
            message = message.substring(maxLength);
            Logger.log(tag, logContent);
        }
        Logger.log(tag, message);
    }

    /**
     * 显示数据
     *
     * @param listBean data
     */
    private void showGames(GameListJavaBean listBean) {
        // Each grid is configured only when its list is non-empty, so an empty or missing section
        // leaves that RecyclerView without an adapter.
        GameListJavaBean.ListBean bean = listBean.getList();
        if (bean == null) {
            return;
        }
        // 解析完的数据
        if (bean.getTop() != null && !bean.getTop().isEmpty()) {
            topList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            topList.setAdapter(new GameAdapter(getActivity(), bean.getTop(), true));
            topList.setItemAnimator(new DefaultItemAnimator());
        }
        if (bean.getOthers() != null && !bean.getOthers().isEmpty()) {
            showList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            showList.setAdapter(new GameAdapter(getActivity(), bean.getOthers(), false));
            showList.setItemAnimator(new DefaultItemAnimator());
            showList.setHasFixedSize(true);//一旦调用了就不会发生size的变化了
            showList.setNestedScrollingEnabled(false);
        }
    }

    public void destroy() {
        // Clearing the static cache makes the next getInstance build a new fragment, even for the
        // same vmedia.
        if (instance != null) {
            instance = null;
        }
    }
}
