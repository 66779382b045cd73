// Stand-in of the app's HTTP server for this project: the real server commands meters and locks in
// the field and is not rebuilt here. This file answers help, about and app update: the pages the
// app opens in a WebView (their hosts are pointed here, like the server's), the release on offer
// and its APK. A release enters through the control route
// POST stub/release/{version}.
package stubserver;

import stubserver.StubServer.Raw;
import stubserver.StubServer.Req;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class HelpRoutes {

    private HelpRoutes() {}

    static void register(StubServer s) {
        // {"AmmeterAndroid": VersionDTO}: the release on offer; none set, the version the app runs.
        s.route("GET", "config/appupdate", r -> {
            Map<String, Object> release = r.store.release;
            if (release == null) {
                release = new LinkedHashMap<>();
                release.put("AndroidVer", r.header("version"));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("AmmeterAndroid", release);
            return m;
        });
        s.route("GET", "files/app/{file}", r -> new Raw("application/vnd.android.package-archive",
                r.store.release != null && r.p("file").equals(r.store.release.get("AndroidVer") + ".apk") ? r.store.releaseApk : null));
        // The pages: agreements, update log, instructions.
        s.route("GET", "static/{dir}/{page}", HelpRoutes::page);
        s.route("GET", "static/{dir}/{sub}/{page}", HelpRoutes::page);
        s.route("GET", "s", HelpRoutes::page);
    }

    private static Object page(Req r) {
        String name = r.path.getOrDefault("page", "instructions");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>"
                + name + "</h1></body></html>";
        return new Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** A release of the app: version {version}, the body is its APK; query must=1 (forced), desc. */
    static Object addRelease(Req r) {
        Map<String, Object> m = new LinkedHashMap<>();
        String apk = r.selfUrl + "/files/app/" + r.p("version") + ".apk";
        m.put("AndroidVer", r.p("version"));
        m.put("IsMustBeUpdateAndroid", "1".equals(r.query.get("must")) ? 1 : 0);
        m.put("AndroidDecs", r.query.getOrDefault("desc", ""));
        m.put("ApkDownloadUrl", apk);
        m.put("AndroidUrl", apk);
        r.store.release = m;
        r.store.releaseApk = r.body;
        return m;
    }
}
