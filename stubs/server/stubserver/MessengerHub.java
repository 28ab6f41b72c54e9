// Stand-in server for the app's cloud services: the messenger's real-time hub (a SignalR hub with the JSON
// protocol over a WebSocket) that RealTimeMessenger connects to on messenger_realtime_service_address.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * /hubs/{channel}?access_token=&lt;session token&gt;: the WebSocket upgrade (the HTTP server has no
 * upgrade of its own, so the exchange's raw connection streams are taken over), the SignalR
 * handshake, then the hub methods the app invokes: SendMessageWithAttachments(id, conversationId,
 * text, attachments) stores the message in the conversation and pushes "NewMessage" to the other
 * connected members of it; StartTyping / StopTyping(conversationId) push the same event with the
 * author to them; MarkAsRead(conversationId) marks the conversation's messages read by the caller.
 * A connection whose token is not a session is refused (401) before the upgrade.
 */
final class MessengerHub {
    private static final String WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    private static final char RS = 0x1e;

    private final StubServer server;
    private final List<Client> clients = new CopyOnWriteArrayList<>();

    MessengerHub(StubServer server) {
        this.server = server;
    }

    static boolean isUpgrade(HttpExchange ex) {
        return ex.getRequestURI().getRawPath().startsWith("/hubs/")
                && "websocket".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Upgrade"));
    }

    /** Serves one hub connection on the handler thread until the client goes away. */
    void serve(HttpExchange ex) throws IOException {
        String token = null;
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (pair.startsWith("access_token=")) token = java.net.URLDecoder.decode(pair.substring(13), StandardCharsets.UTF_8);
            }
        }
        String t = token;
        String userId = t == null ? null : server.inStore(s -> s.sessions.get(t));
        if (userId == null) {
            ex.sendResponseHeaders(401, -1);
            ex.close();
            return;
        }
        InputStream in = rawStream(ex, "ris");
        OutputStream out = rawStream(ex, "ros");
        String accept = accept(ex.getRequestHeaders().getFirst("Sec-WebSocket-Key"));
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.flush();
        Client client = new Client(userId, out);
        clients.add(client);
        try {
            StringBuilder pending = new StringBuilder();
            boolean handshaken = false;
            while (true) {
                String text = client.readText(in);
                if (text == null) break;
                pending.append(text);
                int end;
                while ((end = pending.indexOf(String.valueOf(RS))) >= 0) {
                    String record = pending.substring(0, end);
                    pending.delete(0, end + 1);
                    if (!handshaken) {
                        handshaken = true;
                        client.send("{}");
                    } else {
                        invoke(client, Json.parse(record).getAsJsonObject());
                    }
                }
            }
        } catch (IOException gone) {
            // the client closed the socket
        } finally {
            clients.remove(client);
            try {
                out.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    /** A message a conversation member (e.g. the coach) writes: stored, and pushed to the members connected. */
    void post(String authorId, String conversationId, String text) {
        JsonObject msg = server.inStore(s -> store(s, authorId, conversationId, s.newId("m-"), text, new JsonArray()));
        if (msg != null) pushNewMessage(null, conversationId, msg);
    }

    private void invoke(Client client, JsonObject message) throws IOException {
        Integer type = Json.integer(message, "type");
        if (type == null || type != 1) {
            if (type != null && type == 7) throw new EOFException("closed by the client");
            return;
        }
        String target = Json.str(message, "target");
        JsonArray args = Json.array(message, "arguments");
        if ("SendMessageWithAttachments".equals(target) && args.size() >= 3) {
            String id = args.get(0).getAsString();
            String conversationId = args.get(1).getAsString();
            String text = args.get(2).isJsonNull() ? "" : args.get(2).getAsString();
            JsonArray attachments = args.size() > 3 && args.get(3).isJsonArray() ? args.get(3).getAsJsonArray() : new JsonArray();
            JsonObject msg = server.inStore(s -> store(s, client.userId, conversationId, id, text, attachments));
            if (msg != null) pushNewMessage(client, conversationId, msg);
        } else if (("StartTyping".equals(target) || "StopTyping".equals(target)) && args.size() >= 1) {
            String conversationId = args.get(0).getAsString();
            List<String> users = server.inStore(s -> members(s, client.userId, conversationId));
            JsonObject event = Json.obj("authorId", client.userId, "conversationId", conversationId);
            for (Client other : clients) {
                if (other != client && users.contains(other.userId)) other.invoke(target, event);
            }
        } else if ("MarkAsRead".equals(target) && args.size() >= 1) {
            String conversationId = args.get(0).getAsString();
            server.inStore(s -> {
                JsonObject conv = s.find("conversations", "id", conversationId);
                if (conv == null || !MessengerRest.users(conv).contains(client.userId)) return null;
                for (JsonElement e : Json.array(conv, "messages")) {
                    JsonArray readBy = Json.array(e.getAsJsonObject(), "readBy");
                    boolean read = false;
                    for (JsonElement r : readBy) read |= r.getAsString().equals(client.userId);
                    if (!read) readBy.add(client.userId);
                }
                return null;
            });
        }
    }

    /** The conversation's member ids, or none when the caller is not one of them. */
    private static List<String> members(Store s, String userId, String conversationId) {
        JsonObject conv = s.find("conversations", "id", conversationId);
        if (conv == null || !MessengerRest.users(conv).contains(userId)) return new ArrayList<>();
        return MessengerRest.users(conv);
    }

    /** Adds the message with its attachments to the conversation (once per id); null when the author is not in it. */
    private static JsonObject store(Store s, String authorId, String conversationId, String id, String text, JsonArray attachments) {
        JsonObject conv = s.find("conversations", "id", conversationId);
        if (conv == null || !MessengerRest.users(conv).contains(authorId)) return null;
        JsonArray messages = Json.array(conv, "messages");
        for (JsonElement e : messages) {
            if (id.equals(Json.str(e.getAsJsonObject(), "id"))) return null;
        }
        JsonArray readBy = new JsonArray();
        readBy.add(authorId);
        JsonObject msg = Json.obj("id", id, "text", text, "sentOn", Json.now(), "authorId", authorId, "readBy", readBy, "type", "Text", "attachments", attachments);
        messages.add(msg);
        conv.add("messages", messages);
        return msg;
    }

    private void pushNewMessage(Client from, String conversationId, JsonObject msg) {
        List<String> users = server.inStore(s -> members(s, Json.str(msg, "authorId"), conversationId));
        JsonObject event = Json.obj("id", Json.str(msg, "id"), "conversationId", conversationId,
                "authorId", Json.str(msg, "authorId"), "text", Json.str(msg, "text"), "sentOn", Json.str(msg, "sentOn"),
                "attachments", Json.array(msg, "attachments"));
        for (Client other : clients) {
            if (other == from || !users.contains(other.userId)) continue;
            try {
                other.invoke("NewMessage", event);
            } catch (IOException gone) {
                clients.remove(other);
            }
        }
    }

    private static String accept(String key) {
        try {
            byte[] sha1 = MessageDigest.getInstance("SHA-1").digest((key + WS_GUID).getBytes(StandardCharsets.US_ASCII));
            return Base64.getEncoder().encodeToString(sha1);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The exchange's connection stream (needs --add-opens jdk.httpserver/sun.net.httpserver). */
    private static <T> T rawStream(HttpExchange ex, String name) throws IOException {
        try {
            Field implField = ex.getClass().getDeclaredField("impl");
            implField.setAccessible(true);
            Object impl = implField.get(ex);
            Field stream = impl.getClass().getDeclaredField(name);
            stream.setAccessible(true);
            @SuppressWarnings("unchecked")
            T value = (T) stream.get(impl);
            return value;
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new IOException("no raw connection stream for the WebSocket upgrade", e);
        }
    }

    /** One hub connection: its member and the socket it writes frames to. */
    private static final class Client {
        final String userId;
        private final OutputStream out;

        Client(String userId, OutputStream out) {
            this.userId = userId;
            this.out = out;
        }

        void invoke(String target, JsonObject argument) throws IOException {
            JsonArray args = new JsonArray();
            args.add(argument);
            send(Json.GSON.toJson(Json.obj("type", 1, "target", target, "arguments", args)));
        }

        /** One SignalR record in one unmasked text frame. */
        synchronized void send(String record) throws IOException {
            byte[] payload = (record + RS).getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            frame.write(0x81);
            if (payload.length < 126) {
                frame.write(payload.length);
            } else if (payload.length < 65536) {
                frame.write(126);
                frame.write(payload.length >> 8);
                frame.write(payload.length & 0xff);
            } else {
                frame.write(127);
                for (int i = 7; i >= 0; i--) frame.write((int) ((long) payload.length >> (8 * i)) & 0xff);
            }
            frame.write(payload);
            out.write(frame.toByteArray());
            out.flush();
        }

        /** The next text message (joined from its fragments); null when the client closes. Pings are answered. */
        String readText(InputStream in) throws IOException {
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            while (true) {
                int b0 = readByte(in);
                int b1 = readByte(in);
                int opcode = b0 & 0x0f;
                long len = b1 & 0x7f;
                if (len == 126) {
                    len = ((long) readByte(in) << 8) | readByte(in);
                } else if (len == 127) {
                    len = 0;
                    for (int i = 0; i < 8; i++) len = (len << 8) | readByte(in);
                }
                byte[] mask = new byte[4];
                if ((b1 & 0x80) != 0) {
                    for (int i = 0; i < 4; i++) mask[i] = (byte) readByte(in);
                }
                byte[] payload = new byte[(int) len];
                for (int i = 0; i < len; i++) payload[i] = (byte) (readByte(in) ^ mask[i % 4]);
                if (opcode == 8) {
                    synchronized (this) {
                        out.write(new byte[] {(byte) 0x88, 0});
                        out.flush();
                    }
                    return null;
                }
                if (opcode == 9) {
                    synchronized (this) {
                        out.write(0x8a);
                        out.write(payload.length);
                        out.write(payload);
                        out.flush();
                    }
                    continue;
                }
                if (opcode == 10) continue;
                message.write(payload);
                if ((b0 & 0x80) != 0) return message.toString(StandardCharsets.UTF_8);
            }
        }

        private static int readByte(InputStream in) throws IOException {
            int b = in.read();
            if (b < 0) throw new EOFException();
            return b;
        }
    }
}
