/** Stand-in for the ev SDK's game list bean, which is not in the tree: only the members the ev code calls. */
package cn.evvitra.ad.game.javabean;

import java.util.List;

public class GameListJavaBean {
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {
        private List<GameBean> top;
        private List<GameBean> others;

        public List<GameBean> getTop() {
            return top;
        }

        public List<GameBean> getOthers() {
            return others;
        }
    }

    public static class GameBean {
        public String name;
    }
}
