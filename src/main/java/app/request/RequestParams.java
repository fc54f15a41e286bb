package app.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * GET 요청의 파라미터 (넣은 순서대로 쿼리 문자열이 된다)
 */
public class RequestParams {
    private final Map<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        params.put(key, value);
    }

    /**
     * "k1=v1&k2=v2" 형식의 쿼리 문자열, 키와 값은 UTF-8 로 URL 인코딩
     * @return 쿼리 문자열 (파라미터가 없으면 "")
     */
    public String getQueryString() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                sb.append('=');
                sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 은 항상 지원된다
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
