/*
 * Fetches the notice image over HTTP and returns its body as a byte array. The address is a fixed
 * host prefix plus the notice_url string resource, read from the Context held by DaoBase. A 200
 * response is buffered in full, and any other status raises IOException.
 */
package jp.co.velmetia.picutecommon.data.dao.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import jp.co.velmetia.picutecommon.StringRes;
import jp.co.velmetia.picutecommon.data.dao.RemoteBytesSource;
import jp.co.velmetia.picutecommon.data.dao.factory.DaoBase;

import lombok.SneakyThrows;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class NoticeImageDao extends DaoBase implements RemoteBytesSource {

    public NoticeImageDao(SQLiteDatabase db, Context context) {
        super(db, context);
    }

    @Override
    @SneakyThrows
    public byte[] load() {

        HttpResponse response;
        HttpGet request;
        ByteArrayOutputStream baos;
        String url;

        // イメージ取得
        DefaultHttpClient client = new DefaultHttpClient();
        HttpParams params = client.getParams();
        // The connect and socket-read timeouts are both 15000 ms, so a stalled server ends the
        // call after about 15 seconds of waiting.
        HttpConnectionParams.setConnectionTimeout(params, 15000);
        HttpConnectionParams.setSoTimeout(params, 15000);

        url = "http://images.example/" + getContext().getString(StringRes.notice_url);
        request = new HttpGet(url);
        // HTTPリクエストの実行、レスポンスを取得
        request.setHeader("User-Agent", "Android");
        response = client.execute(request);
        baos = null;

        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            baos = new ByteArrayOutputStream();
            // The entity is copied before shutdown releases the connection it streams from.
            response.getEntity().writeTo(baos);
            client.getConnectionManager().shutdown();
            // イメージを返す
            return baos.toByteArray();
        } else {
            client.getConnectionManager().shutdown();
            // Server response error
            throw new IOException("Bad Status Code!: status=" + response.getStatusLine().getStatusCode());
        }
    }

}
