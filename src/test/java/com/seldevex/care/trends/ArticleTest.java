/*
 * Signs in as chenming, then checks the parenting articles list, including its order and photo
 * viewer, and the title of the knowledge tab.
 */
package com.seldevex.care.trends;

import android.widget.ListView;

import com.seldevex.care.AppTestBase;
import com.seldevex.care.R;
import com.seldevex.care.common.activity.BossActivity;
import com.seldevex.care.common.activity.CommonViewPagerActivity;
import com.seldevex.care.common.views.pulltorefresh.PullToRefreshListView;
import com.seldevex.care.core.Constants;
import com.seldevex.care.module.article.ArticleMainActivity;
import com.seldevex.care.module.article.entity.ArticleEntity;
import com.seldevex.care.module.knowledge.KnowledgeMainActivity;

import org.junit.Test;

import java.util.Arrays;

import stubs.server.ContentHandlers;

import static org.junit.Assert.assertEquals;

/** The parenting articles screen and the knowledge screen, from the main screen. */
public class ArticleTest extends AppTestBase {

    private static ListView list(ArticleMainActivity articles) {
        return ((PullToRefreshListView) articles.findViewById(R.id.listview)).getRefreshableView();
    }

    @Test
    public void theArticlesShowNewestFirstAndTheirPhotosOpenFullScreen() {
        synchronized (server) {
            ContentHandlers store = ContentHandlers.of(server);
            // The later of the two PARENTING items must be listed first. The earlier one lists two
            // thumbnails in one comma-separated string.
            store.add(ContentHandlers.PARENTING, 1001, "挑食怎么办", "少给零食", "/uploads/3_th.jpg,/uploads/4_th.jpg", "", 0,
                    new int[0], new long[0]);
            store.add(ContentHandlers.PARENTING, 1001, "早睡早起", "九点上床", "/uploads/5_th.jpg", "", 0, new int[0], new long[0]);
        }
        BossActivity boss = signIn("chenming", "123456");
        click(boss, R.id.entry_article);
        final ArticleMainActivity articles = (ArticleMainActivity) waitFor(ArticleMainActivity.class);
        final ListView list = list(articles);
        // There are three adapter entries for two articles, so entry 0 is not an article and the
        // newest article sits at 1.
        host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3, WAIT);
        assertEquals("早睡早起", ((ArticleEntity) list.getAdapter().getItem(1)).getTitle());
        assertEquals("少给零食", ((ArticleEntity) list.getAdapter().getItem(2)).getContent());

        // Builds row 1's view straight from the adapter and taps its picture. The viewer receives
        // the thumbnail path without _th, prefixed by Constants.HTTP_BASE: /uploads/5_th.jpg
        // becomes HTTP_BASE + /uploads/5.jpg.
        list.getAdapter().getView(1, null, list).findViewById(R.id.single_pic).performClick();
        CommonViewPagerActivity viewer = (CommonViewPagerActivity) waitFor(CommonViewPagerActivity.class);
        assertEquals(Arrays.asList(Constants.HTTP_BASE + "/uploads/5.jpg"), viewer.getIntent().getStringArrayListExtra("netImageUrls"));
    }

    @Test
    public void theKnowledgeScreenShowsItsTitle() {
        BossActivity boss = signIn("chenming", "123456");
        click(boss, R.id.main_footer_catelog);
        // This footer switches a tab inside BossActivity instead of starting an activity, so the
        // test settles and reads getCurrentActivity.
        host.settle();
        KnowledgeMainActivity knowledge = (KnowledgeMainActivity) boss.getCurrentActivity();
        assertEquals("知识库", text(knowledge, R.id.tv_center));
    }
}
