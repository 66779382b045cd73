package http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Cookie store of the shared client, kept in memory for the life of the process. Cookies are held
 * per host; expired ones are dropped when read.
 */
public class HttpCookieJar implements CookieJar {

    private final Map<String, List<Cookie>> store = new HashMap<>();

    private HttpCookieJar() {
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> list = store.get(url.host());
        if (list == null) {
            list = new ArrayList<>();
            store.put(url.host(), list);
        }
        for (Cookie cookie : cookies) {
            // a cookie with the same name, domain and path replaces the stored one
            Iterator<Cookie> it = list.iterator();
            while (it.hasNext()) {
                Cookie old = it.next();
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain()) && old.path().equals(cookie.path())) {
                    it.remove();
                }
            }
            list.add(cookie);
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        List<Cookie> list = store.get(url.host());
        if (list == null) return result;
        long now = System.currentTimeMillis();
        Iterator<Cookie> it = list.iterator();
        while (it.hasNext()) {
            Cookie cookie = it.next();
            if (cookie.expiresAt() < now) {
                it.remove();
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    public static class Builder {
        public HttpCookieJar build() {
            return new HttpCookieJar();
        }
    }
}
