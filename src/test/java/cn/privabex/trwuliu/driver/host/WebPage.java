package cn.privabex.trwuliu.driver.host;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 宿主的一部分: 手机上的网页。Robolectric 的 WebView 不画网页也不跑脚本; 宿主读 WebView 载入的网页
 * (后台替身上的地址, 或 loadData / loadDataWithBaseURL 给的内容), 让人看到它的文字、点它的链接和按钮:
 * 点链接像 WebView 那样先问应用的 WebViewClient (shouldOverrideUrlLoading), 应用不接管时在同一个 WebView 里载入;
 * 点 onclick 是 `桥名.方法('文字', ...)` 的元素时, 调用应用用 addJavascriptInterface 放进网页的那个
 * @JavascriptInterface 方法 (像 WebView 那样在另一个线程上)。只认这一种写法, 不跑别的脚本。
 * 每次载入 (loadUrl、loadData ...) 像手机上那样报告完成: 应用的 WebViewClient 收到 onPageStarted、onPageFinished,
 * WebChromeClient 收到进度直到 100 (Robolectric 的这套回调, 宿主为每个 WebView 打开)。
 */
final class WebPage {

    private static final Pattern OPEN = Pattern.compile("<(\\w+)\\b([^>]*)>");
    private static final Pattern CALL = Pattern.compile("(?:javascript:)?\\s*(?:window\\.)?(\\w+)\\.(\\w+)\\((.*)\\)\\s*;?\\s*");
    private static final Pattern ARG = Pattern.compile("'([^']*)'|\"([^\"]*)\"|([^,\\s]+)");

    /** 网页的地址和内容 (读不到时 html 为 null)。 */
    final String url;
    final String html;

    private WebPage(String url, String html) {
        this.url = url;
        this.html = html;
    }

    /** WebView 最后载入的网页: loadUrl 的地址 (只读后台替身上的), 或 loadData / loadDataWithBaseURL 给的内容。 */
    static WebPage of(WebView web) {
        ShadowWebView s = shadowOf(web);
        String url = s.getLastLoadedUrl();
        if (url != null && url.equals(web.getOriginalUrl())) {
            String base = System.getProperty("driver.base.url", "");
            URI at = URI.create(url);
            URI home = base.isEmpty() ? null : URI.create(base);
            if (home == null || !(at.getHost() + ":" + at.getPort()).equals(home.getHost() + ":" + home.getPort())) {
                return new WebPage(url, null);
            }
            try (InputStream in = new URL(url).openStream()) {
                return new WebPage(url, new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (IOException e) {
                return new WebPage(url, null);
            }
        }
        if (s.getLastLoadDataWithBaseURL() != null) {
            return new WebPage(s.getLastLoadDataWithBaseURL().baseUrl, s.getLastLoadDataWithBaseURL().data);
        }
        if (s.getLastLoadData() != null) {
            ShadowWebView.LoadData d = s.getLastLoadData();
            return new WebPage(null, "base64".equals(d.encoding) ? new String(Base64.decode(d.data, 0), StandardCharsets.UTF_8) : d.data);
        }
        return new WebPage(url, null);
    }

    /** 已报告载入的 WebView */
    private static final Set<WebView> reporting = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * 让窗口里的每个 WebView 此后像手机上那样报告载入完成; 宿主看到它之前已开始的那次载入, 现在报告。
     */
    static void reportLoads(List<View> roots) throws ReflectiveOperationException {
        for (View root : roots) {
            for (WebView web : Start.AppDriver.views(root, WebView.class, false, new ArrayList<>())) {
                if (!reporting.add(web)) {
                    continue;
                }
                ShadowWebView s = shadowOf(web);
                s.performSuccessfulPageLoadClientCallbacks();
                if (s.getLastLoadedUrl() != null || s.getLastLoadData() != null || s.getLastLoadDataWithBaseURL() != null) {
                    Method load = ShadowWebView.class.getDeclaredMethod("performSuccessfulPageLoad", String.class);
                    load.setAccessible(true);
                    load.invoke(s, of(web).url);
                }
            }
        }
    }

    /** 网页上看得到的文字, 链接和按钮写成 [文字]。 */
    String text() {
        if (html == null) {
            return "(宿主读不到这个网页)";
        }
        String body = html.replaceAll("(?is)<(head|script|style)\\b.*?</\\1\\s*>", "");
        StringBuilder out = new StringBuilder();
        int from = 0;
        for (Element e : elements(body)) {
            out.append(plain(body.substring(from, e.start))).append(" [").append(e.text).append("] ");
            from = e.end;
        }
        return out.append(plain(body.substring(from))).toString().replaceAll("\\s+", " ").trim();
    }

    /** 可以点的元素: 有 href 的链接, 有 onclick 的元素。 */
    private static final class Element {
        int start;
        int end;
        String text;
        String href;
        String onclick;
    }

    private static List<Element> elements(String body) {
        List<Element> found = new ArrayList<>();
        Matcher m = OPEN.matcher(body);
        while (m.find()) {
            String tag = m.group(1).toLowerCase();
            Element e = new Element();
            e.href = tag.equals("a") ? attr(m.group(2), "href") : null;
            e.onclick = attr(m.group(2), "onclick");
            if (e.href == null && e.onclick == null) {
                continue;
            }
            e.start = m.start();
            int close = tag.equals("input") ? -1 : body.toLowerCase().indexOf("</" + tag, m.end());
            e.text = close < 0 ? String.valueOf(attr(m.group(2), "value")) : plain(body.substring(m.end(), close)).trim();
            e.end = close < 0 ? m.end() : body.indexOf('>', close) + 1;
            found.add(e);
            m.region(e.end, body.length());
        }
        return found;
    }

    private static String attr(String attrs, String name) {
        Matcher m = Pattern.compile("(?i)\\b" + name + "\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))").matcher(attrs);
        if (!m.find()) {
            return null;
        }
        return unescape(m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3));
    }

    private static String plain(String html) {
        return unescape(html.replaceAll("(?i)<br\\s*/?>|</p>|</div>|</h\\d>", " ").replaceAll("<[^>]*>", ""));
    }

    private static String unescape(String s) {
        return s.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&amp;", "&");
    }

    /** 在屏幕上的 WebView 里点文字是 key (partial 时包含 key) 的链接或按钮, 从最上面的窗口找起; 找不到时为 false。 */
    static boolean tap(List<View> roots, String key, boolean partial) throws Exception {
        for (int i = roots.size() - 1; i >= 0; i--) {
            for (WebView web : Start.AppDriver.views(roots.get(i), WebView.class, true, new ArrayList<>())) {
                WebPage page = of(web);
                for (Element e : page.html == null ? List.<Element>of() : elements(page.html)) {
                    if (partial ? !key.isEmpty() && e.text.contains(key) : e.text.equals(key)) {
                        if (!Start.AppDriver.covered(web, web.getWidth() / 2f, web.getHeight() / 2f)) {
                            page.press(web, e);
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void press(WebView web, Element e) throws Exception {
        if (e.onclick != null || e.href.startsWith("javascript:")) {
            call(web, e.onclick != null ? e.onclick : e.href);
            return;
        }
        String to = url == null ? e.href : URI.create(url).resolve(e.href).toString();
        WebViewClient client = shadowOf(web).getWebViewClient();
        if (client == null || !client.shouldOverrideUrlLoading(web, request(to))) {
            web.loadUrl(to);
        }
    }

    /** 手指点链接时 WebView 交给 WebViewClient 的请求。 */
    private static WebResourceRequest request(String to) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(to); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    /** 调用 onclick 里的 `桥名.方法('文字', ...)`: 应用放进网页的对象的 @JavascriptInterface 方法。 */
    private static void call(WebView web, String script) throws Exception {
        Matcher m = CALL.matcher(script);
        if (!m.matches()) {
            Start.AppDriver.log.println("宿主不跑网页脚本: " + script);
            return;
        }
        Object bridge = shadowOf(web).getJavascriptInterface(m.group(1));
        List<String> args = new ArrayList<>();
        for (Matcher a = ARG.matcher(m.group(3)); a.find(); ) {
            args.add(a.group(1) != null ? a.group(1) : a.group(2) != null ? a.group(2) : a.group(3));
        }
        Method method = null;
        for (Method each : bridge == null ? new Method[0] : bridge.getClass().getMethods()) {
            if (each.getName().equals(m.group(2)) && each.getParameterCount() == args.size()
                    && each.isAnnotationPresent(JavascriptInterface.class)) {
                method = each;
            }
        }
        if (method == null) {
            // 网页里的脚本出错 (没有这个桥或方法), 点了没有反应
            Start.AppDriver.log.println("网页脚本出错, 点了没有反应: " + m.group(1) + "." + m.group(2) + " 不存在");
            return;
        }
        Object[] values = new Object[args.size()];
        Class<?>[] types = method.getParameterTypes();
        for (int i = 0; i < values.length; i++) {
            String a = args.get(i);
            values[i] = types[i] == int.class ? (Object) Integer.parseInt(a) : types[i] == long.class ? (Object) Long.parseLong(a)
                    : types[i] == boolean.class ? (Object) Boolean.parseBoolean(a) : types[i] == double.class ? (Object) Double.parseDouble(a) : a;
        }
        // WebView 在它的 JavaBridge 线程上调用应用的方法
        Method target = method;
        Throwable[] failed = new Throwable[1];
        Thread bridgeThread = new Thread(() -> {
            try {
                target.invoke(bridge, values);
            } catch (ReflectiveOperationException ex) {
                failed[0] = ex.getCause() != null ? ex.getCause() : ex;
            }
        }, "JavaBridge");
        bridgeThread.start();
        bridgeThread.join();
        if (failed[0] != null) {
            throw new IllegalStateException("网页调用 " + m.group(1) + "." + m.group(2) + " 出错", failed[0]);
        }
    }
}
