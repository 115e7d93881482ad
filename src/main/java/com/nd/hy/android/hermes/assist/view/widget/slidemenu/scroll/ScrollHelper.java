/*
 * Answers whether a view can still scroll horizontally or vertically by picking a ScrollHandler
 * for the view's class and delegating to it. Built-in handlers cover ViewPager,
 * HorizontalScrollView and WebView, and each reports no vertical scrolling. Any other view type
 * goes to fallbackFactory, or gets false when that is null. Handlers are made on first use and
 * cached by class, so all instances of a class share one stateless handler.
 */
package com.nd.hy.android.hermes.assist.view.widget.slidemenu.scroll;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.WeakHashMap;

public class ScrollHelper {
    /**
     * Keys are concrete view classes, held weakly. When fallbackFactory is null a class is not
     * stored, so its lookup runs again on each call.
     */
    private static final WeakHashMap<Class<? extends View>, ScrollHandler> handlerCache = new WeakHashMap();
    private static ScrollHandlerFactory fallbackFactory;

    public ScrollHelper() {
    }

    public static boolean canScrollHorizontally(View v, int direction) {
        ScrollHandler handler = handlerFor(v);
        return handler == null ? false : handler.canScrollHorizontally(v, direction);
    }

    public static boolean canScrollVertically(View v, int direction) {
        ScrollHandler handler = handlerFor(v);
        return handler == null ? false : handler.canScrollVertically(v, direction);
    }

    private static ScrollHandler handlerFor(View v) {
        Class cls = v.getClass();
        ScrollHandler handler = handlerCache.get(cls);
        if(handler == null) {
            // The instanceof checks run in this order, so a subclass of one of these types gets
            // the first matching handler, while the cache key is still the subclass itself.
            if(v instanceof ViewPager) {
                handler = new ViewPagerScrollHandler();
            } else if(v instanceof HorizontalScrollView) {
                handler = new HorizontalScrollHandler();
            } else if(v instanceof WebView) {
                handler = new WebViewScrollHandler();
            } else {
                if(fallbackFactory == null) {
                    return null;
                }

                handler = fallbackFactory.createHandler(v);
            }

            handlerCache.put(cls, handler);
        }

        return handler;
    }

    private static class HorizontalScrollHandler implements ScrollHandler {
        private HorizontalScrollHandler() {
        }

        public boolean canScrollHorizontally(View v, int direction) {
            HorizontalScrollView view = (HorizontalScrollView)v;
            int offset = view.getScrollX();
            // A negative direction asks whether content can move toward its end, and a positive
            // one asks whether it can move toward its start. Example: with child width 1000, view
            // width 400 and scrollX 600, direction -1 tests 600 < 600 and gives false, while
            // direction 1 gives true. A view with no child gives false.
            return view.getChildCount() == 0?false:direction < 0 && offset < view.getChildAt(0).getWidth() - view.getWidth() || direction > 0 && offset > 0;
        }

        public boolean canScrollVertically(View v, int direction) {
            return false;
        }
    }

    private static class WebViewScrollHandler implements ScrollHandler {
        private WebViewScrollHandler() {
        }

        public boolean canScrollHorizontally(View v, int direction) {
            boolean flag = false;

            try {
                // 通过反射读取WebView的横向滚动偏移和滚动范围
                Method compute = WebView.class.getDeclaredMethod("computeHorizontalScrollOffset", new Class[0]);
                Method method2 = WebView.class.getDeclaredMethod("computeHorizontalScrollRange", new Class[0]);
                compute.setAccessible(true);
                method2.setAccessible(true);
                // Offset and range come from the protected compute methods, looked up as declared
                // on WebView itself. Any reflection failure is logged and falls through to return
                // false.
                int offset = ((Integer)compute.invoke(v, new Object[0])).intValue();
                int range = ((Integer)method2.invoke(v, new Object[0])).intValue();
                return direction > 0 && v.getScrollX() > 0 || direction < 0 && offset < range - v.getWidth();

            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

            return flag;
        }

        public boolean canScrollVertically(View v, int direction) {
            return false;
        }
    }

    private static class ViewPagerScrollHandler implements ScrollHandler {
        private ViewPagerScrollHandler() {
        }

        public boolean canScrollHorizontally(View v, int direction) {
            ViewPager view = (ViewPager)v;
            PagerAdapter adapter = view.getAdapter();
            // This uses the same sign convention as the horizontal handler: negative means a later
            // page exists and positive means an earlier one does. With 3 pages and current item 2,
            // direction -1 gives false and direction 1 gives true. A missing or empty adapter
            // gives false.
            return adapter != null && adapter.getCount() != 0?(direction < 0 && view.getCurrentItem() < adapter.getCount() - 1?true:direction > 0 && view.getCurrentItem() > 0):false;
        }

        public boolean canScrollVertically(View v, int direction) {
            return false;
        }
    }

    /**
     * An implementation gets a view already matched to its type and casts it without checking. The
     * direction is only compared with zero.
     */
    public interface ScrollHandler {
        boolean canScrollHorizontally(View v, int direction);

        boolean canScrollVertically(View v, int direction);
    }
}
