package app.network

import app.info.AppInfo
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * The live survey WebSocket. [connect] opens `url?token=..&responseId=..` with the values set
 * beforehand; text frames go to [listener], and the end of the connection to [Listener.onClosed].
 */
class LiveWebSocket(
    private val client: OkHttpClient,
    val moshi: Moshi,
    private val logger: AppInfo,
    private val url: String
) {
    var listener: Listener? = null
    var token: String? = null
    var responseId: String? = null

    /**
     * Null until connected and again once the connection has ended.
     */
    @Volatile
    var connection: WebSocket? = null

    fun connect() {
        val request = Request.Builder().url(url).build()
        // The query is built on the parsed HttpUrl; a null token or responseId is added as a bare
        // name with no value.
        val liveUrl = request.url.newBuilder()
            .addQueryParameter("token", token)
            .addQueryParameter("responseId", responseId)
            .build()
        // The previous connection is not closed here; its later callbacks are dropped by closed()
        // because it is no longer the current socket.
        connection = client.newWebSocket(request.newBuilder().url(liveUrl).build(), socketListener)
    }

    /**
     * Throws if there is no open connection.
     */
    fun socket(): WebSocket = connection!!

    private val socketListener = object : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            // Called on OkHttp's reader thread, not the main thread.
            listener?.onMessage(text)
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            // Replies to the peer's close with the same code to finish the close handshake, then
            // reports the end at once.
            webSocket.close(code, null)
            closed(webSocket)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            closed(webSocket)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            logger.logError("LiveSocket", "Connection error : ${t.localizedMessage}")
            closed(webSocket)
        }
    }

    /**
     * Reports the end once per connection; a socket that was already replaced is ignored.
     */
    private fun closed(webSocket: WebSocket) {
        // The identity check ensures a late callback from a replaced socket does not clear the new
        // connection or report an end.
        if (connection !== webSocket) return
        connection = null
        listener?.onClosed()
    }
}
