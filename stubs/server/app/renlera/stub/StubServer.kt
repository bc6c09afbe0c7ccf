// Stub: a stand-in for the SDK's server (RPC API + live WebSocket), for tests and the example. It runs
// on okhttp's MockWebServer on 127.0.0.1, reads its channels and surveys from stubs/server/stub-data.json
// (or the file named by the system property renlera.stub.data) and computes every answer from what the
// SDK sent; it records what it received so callers can read and print it. It also serves the surveys'
// icon, stubs/server/icon.png, at /icon.png.
package app.renlera.stub

import com.squareup.moshi.Moshi
import java.io.File
import java.net.InetAddress
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

/** A response session the stub created; [token] keys its live survey. */
data class StubSession(
    val channelId: String,
    val surveyId: String,
    val respondentId: String,
    val responseId: String,
    val token: String
)

/** One answer received over the live socket ([actionId] and [value] null for an empty answer). */
data class StubAnswer(
    val respondentId: String,
    val surveyId: String,
    val questionId: String,
    val actionId: String?,
    val value: String?
)

/** The stub server; all records are guarded by [lock] and read as copies. */
class StubServer(
    dataFile: File = File(System.getProperty("renlera.stub.data", "stubs/server/stub-data.json"))
) {
    private val json = Moshi.Builder().build().adapter(Any::class.java)
    private val data = norm(json.fromJson(dataFile.readText())) as Map<*, *>
    private val server = MockWebServer()
    private val lock = Any()
    private val time = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")

    private val respondents = LinkedHashMap<String, LinkedHashMap<String, String>>()
    private val properties = LinkedHashMap<String, LinkedHashMap<String, Any?>>()
    private val events = ArrayList<Map<*, *>>()
    private val appConfigs = ArrayList<Map<*, *>>()
    private val targetingChecks = ArrayList<Map<*, *>>()
    private val sessions = ArrayList<StubSession>()
    private val answers = ArrayList<StubAnswer>()
    private val quits = ArrayList<StubSession>()
    private val log = ArrayList<String>()
    private val agents = ArrayList<String?>()
    private val nextQuestion = HashMap<String, Int>()          // token -> index of the next question
    private val finished = HashSet<String>()                   // "respondentId/surveyId"
    private val lastResponseAt = HashMap<String, LinkedHashMap<String, String>>() // respondent -> survey -> time
    private var counter = 0

    val rpcUrl get() = "http://127.0.0.1:${server.port}/rpc/"
    val liveUrl get() = "ws://127.0.0.1:${server.port}/ws"

    fun start() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = handle(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        println("STUB listening: rpc $rpcUrl, live $liveUrl")
    }

    fun shutdown() = server.shutdown()

    /** Respondent id per visitor token ("" when the SDK sent none), per channel. */
    val respondentIds get() = synchronized(lock) { respondents.mapValues { it.value.toMap() } }
    val visitorProperties get() = synchronized(lock) { properties.mapValues { it.value.toMap() } }
    /** Each event as received, plus channelId and respondentId. */
    val trackingEvents get() = synchronized(lock) { events.toList() }
    val appConfigsReceived get() = synchronized(lock) { appConfigs.toList() }
    /** Each targeting check: channelId, respondentId, the targets asked and the rules answered. */
    val targetingChecksAnswered get() = synchronized(lock) { targetingChecks.toList() }
    val responseSessions get() = synchronized(lock) { sessions.toList() }
    val answersRecorded get() = synchronized(lock) { answers.toList() }
    val quitsReceived get() = synchronized(lock) { quits.toList() }
    val received get() = synchronized(lock) { log.toList() }
    /** The User-Agent header of each request, in the order received. */
    val userAgents get() = synchronized(lock) { agents.toList() }

    /** The whole record as text. */
    fun record(): String = synchronized(lock) {
        listOf(
            "respondent ids" to respondents, "visitor properties" to properties, "tracking events" to events,
            "app configs" to appConfigs, "targeting checks" to targetingChecks, "response sessions" to sessions,
            "answers" to answers, "quits" to quits
        ).joinToString("\n", "=== stub record ===\n") { (name, value) ->
            "$name:" + when (value) {
                is Map<*, *> -> value.entries.joinToString("") { "\n  ${it.key} = ${it.value}" }
                else -> (value as List<*>).joinToString("") { "\n  $it" }
            }
        }
    }

    private fun note(text: String) {
        println("STUB <- $text")
        synchronized(lock) { log.add(text) }
    }

    private fun handle(request: RecordedRequest): MockResponse {
        note(request.requestLine)
        synchronized(lock) { agents.add(request.getHeader("User-Agent")) }
        val url = request.requestUrl ?: return MockResponse().setResponseCode(404)
        val segments = url.pathSegments
        if (url.encodedPath == "/icon.png") {
            return MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(File("stubs/server/icon.png").readBytes()))
        }
        if (segments.firstOrNull() == "ws") return MockResponse().withWebSocketUpgrade(Live(url.queryParameter("token")))
        val body = request.body.readUtf8().let { if (it.isBlank()) null else norm(json.fromJson(it)) }
        val path = if (segments.firstOrNull() == "rpc") segments.drop(2) else segments
        if (path.size == 2 && path[0] == "version-config") {
            val versionConfig = data["versionConfig"] as Map<*, *>
            val config = (versionConfig["config"] as Map<*, *>) + ("rpcEndpoint" to rpcUrl)
            return ok(versionConfig + ("config" to config))
        }
        if (path.size < 2 || path[0] != "channels") return MockResponse().setResponseCode(404)
        val channelId = path[1]
        val channel = (data["channels"] as List<*>).map { it as Map<*, *> }.firstOrNull { it["id"] == channelId }
            ?: return MockResponse().setResponseCode(404)
        val surveys = (channel["surveys"] as List<*>).map { it as Map<*, *> }
        return synchronized(lock) {
            when {
                path.size == 2 -> ok(mapOf("id" to channelId, "name" to channel["name"],
                    "rules" to surveys.associate { it["id"] to it["targets"] }))
                path.size == 3 && path[2] == "app-config" -> {
                    appConfigs.add(mapOf("channelId" to channelId) + body as Map<*, *>)
                    ok(null)
                }
                path.size == 3 && path[2] == "identity" -> {
                    val token = url.queryParameter("token") ?: ""
                    val ids = respondents.getOrPut(channelId) { LinkedHashMap() }
                    ok(mapOf("respondentId" to ids.getOrPut(token) { "r-${++counter}" }))
                }
                path.size == 3 && path[2] == "response-sessions" -> createSession(channelId, surveys, body as Map<*, *>)
                path.size == 5 && path[2] == "respondents" -> {
                    val respondentId = path[3]
                    when (path[4]) {
                        "properties" -> {
                            properties.getOrPut(respondentId) { LinkedHashMap() }
                                .putAll(((body as Map<*, *>)["properties"] as Map<*, *>).mapKeys { "${it.key}" })
                            ok(null)
                        }
                        "events" -> {
                            (body as List<*>).forEach {
                                events.add(mapOf("channelId" to channelId, "respondentId" to respondentId) + it as Map<*, *>)
                            }
                            ok(null)
                        }
                        "targeting-check" -> ok(targetingCheck(channelId, respondentId, surveys, body as Map<*, *>))
                        else -> MockResponse().setResponseCode(404)
                    }
                }
                else -> MockResponse().setResponseCode(404)
            }
        }
    }

    /** Each asked key of a survey: a visitor_property target passes when the stored property equals its value. */
    private fun targetingCheck(channelId: String, respondentId: String, surveys: List<Map<*, *>>, body: Map<*, *>): Map<String, Any?> {
        val asked = body["targets"] as Map<*, *>
        val stored = properties[respondentId] ?: emptyMap()
        val rules = asked.entries.associate { (surveyId, keys) ->
            val targets = surveys.firstOrNull { it["id"] == surveyId }?.get("targets") as List<*>? ?: emptyList<Any>()
            "$surveyId" to (keys as List<*>).associate { key ->
                val target = targets.map { it as Map<*, *> }.firstOrNull { it["key"] == key }
                "$key" to (target?.get("type") == "visitor_property" &&
                    stored[target["property"]]?.toString() == target["value"])
            }
        }
        val answer = mapOf("lastResponseAt" to (lastResponseAt[respondentId] ?: emptyMap<String, String>()), "rules" to rules)
        targetingChecks.add(mapOf("channelId" to channelId, "respondentId" to respondentId, "targets" to asked) + answer)
        return answer
    }

    private fun createSession(channelId: String, surveys: List<Map<*, *>>, body: Map<*, *>): MockResponse {
        val surveyId = body["channelId"] as String?
        val respondentId = body["rid"] as String? ?: ""
        val survey = surveys.firstOrNull { it["id"] == surveyId } ?: return MockResponse().setResponseCode(404)
        if ("$respondentId/$surveyId" in finished) return ok(mapOf("status" to "ended", "respondentId" to respondentId))
        val n = ++counter
        val session = StubSession(channelId, surveyId!!, respondentId, "resp-$n", "live-token-$n")
        sessions.add(session)
        nextQuestion[session.token] = 0
        lastResponseAt.getOrPut(respondentId) { LinkedHashMap() }[surveyId] = LocalDateTime.now().format(time)
        return ok(mapOf("status" to "created", "respondentId" to respondentId, "responseId" to session.responseId,
            "createdAt" to LocalDateTime.now().format(time), "token" to session.token, "settings" to settings(survey)))
    }

    /** The survey's settings, with its iconUrl (a path on the stub) made the stub's own address. */
    private fun settings(survey: Map<*, *>): Map<*, *> {
        val settings = survey["settings"] as Map<*, *>
        val icon = settings["iconUrl"] as String? ?: return settings
        return settings + ("iconUrl" to "http://127.0.0.1:${server.port}$icon")
    }

    /** One live socket; [urlToken] is the token of the URL query, used when a frame has none. */
    private inner class Live(private val urlToken: String?) : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) = note("live open, token=$urlToken")

        override fun onMessage(webSocket: WebSocket, text: String) {
            note("live $text")
            val frame = json.fromJson(text) as Map<*, *>
            val token = frame["token"] as String? ?: urlToken
            synchronized(lock) {
                val session = sessions.firstOrNull { it.token == token } ?: return
                val questions = ((data["channels"] as List<*>).map { it as Map<*, *> }
                    .first { it["id"] == session.channelId }["surveys"] as List<*>)
                    .map { it as Map<*, *> }.first { it["id"] == session.surveyId }["questions"] as List<*>
                when (frame["type"]) {
                    "response.start" -> {
                        send(webSocket, mapOf("type" to "response.start"))
                        next(webSocket, session, questions)
                    }
                    "response.answer" -> {
                        val answer = ((frame["payload"] as Map<*, *>)["answer"]) as Map<*, *>
                        val questionId = answer["questionId"] as String
                        val responses = (answer["responses"] as List<*>?).orEmpty().map { it as Map<*, *> }
                        if (responses.isEmpty()) answers.add(StubAnswer(session.respondentId, session.surveyId, questionId, null, null))
                        responses.forEach {
                            answers.add(StubAnswer(session.respondentId, session.surveyId, questionId,
                                it["actionId"] as String?, it["value"]?.toString()))
                        }
                        lastResponseAt.getOrPut(session.respondentId) { LinkedHashMap() }[session.surveyId] =
                            LocalDateTime.now().format(time)
                        val index = questions.indexOfFirst { (it as Map<*, *>)["id"] == questionId }
                        nextQuestion[session.token] = if (index >= 0) index + 1 else (nextQuestion[session.token] ?: 0) + 1
                        next(webSocket, session, questions)
                    }
                    "response.quit" -> {
                        quits.add(session)
                        webSocket.close(1000, "quit")
                    }
                    else -> {}
                }
            }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = note("live failure: $t")

        /** Sends the next question, or the end marker after the last one. */
        private fun next(webSocket: WebSocket, session: StubSession, questions: List<*>) {
            val index = nextQuestion[session.token] ?: 0
            if (index < questions.size) {
                send(webSocket, mapOf("type" to "response.question", "payload" to mapOf("question" to questions[index])))
            } else {
                send(webSocket, mapOf("type" to "response.end"))
                finished.add("${session.respondentId}/${session.surveyId}")
            }
        }

        private fun send(webSocket: WebSocket, frame: Map<String, Any?>) {
            val text = json.toJson(frame)
            println("STUB -> live $text")
            webSocket.send(text)
        }
    }

    private fun ok(body: Any?) = MockResponse().setHeader("Content-Type", "application/json")
        .setBody(if (body == null) "" else json.toJson(body))

    /** Moshi reads every number as a Double: whole ones become Longs so they are written back as such. */
    private fun norm(value: Any?): Any? = when (value) {
        is Double -> if (value % 1.0 == 0.0 && Math.abs(value) < 1e15) value.toLong() else value
        is Map<*, *> -> value.entries.associate { it.key to norm(it.value) }
        is List<*> -> value.map { norm(it) }
        else -> value
    }
}
