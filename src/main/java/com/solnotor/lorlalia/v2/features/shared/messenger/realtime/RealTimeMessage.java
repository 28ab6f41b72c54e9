package com.solnotor.lorlalia.v2.features.shared.messenger.realtime;

import com.google.gson.annotations.SerializedName;
import com.solnotor.lorlalia.v2.data.messenger.local.model.Message;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import messenger3.LocalUser;

/**
 * A chat message as the real-time hub carries it: received through "NewMessage" (read by the hub
 * client with Gson) or built locally by RealTimeEvent's factory before it is sent with
 * "SendMessageWithAttachments" (written from its callers: RealTimeMessenger, RealTimeEvent and
 * CoachViewModel). A message built here gets a fresh id, which the hub keeps for it.
 */
public class RealTimeMessage {

    /** Where the message stands: built locally, handed to the hub, failed, or received from it. */
    public enum State { Sending, Sent, Failed, Received }

    @SerializedName("id")
    private String id = UUID.randomUUID().toString();
    @SerializedName("conversationId")
    private String conversationId = "";
    @SerializedName("authorId")
    private String userId = "";
    @SerializedName("text")
    private String text = "";
    @SerializedName("sentOn")
    private Date sentOn = new Date();
    @SerializedName("content")
    private MessageContent content;
    @SerializedName("attachments")
    private List<Attachment> attachments;
    private transient State state = State.Sending;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getConversationId() { return conversationId; }
    public void setConversationId(String conversationId) { this.conversationId = conversationId; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public Date getSentOn() { return sentOn; }
    public MessageContent getContent() { return content; }
    public void setContent(MessageContent content) { this.content = content; }
    public List<Attachment> getAttachments() { return attachments; }
    public void setAttachments(List<Attachment> attachments) { this.attachments = new ArrayList<>(attachments); }
    public State getState() { return state; }
    public void setState(State state) { this.state = state; }

    /**
     * The local (stored) form of the message, authored by the given user. A message this side
     * sent keeps its id as local id too, so the stored copy can be found again when the hub
     * echoes it back.
     */
    public Message toMessage(boolean fromAgent, LocalUser author) {
        Message message = new Message();
        message.setId(id != null ? id : "");
        if (fromAgent) {
            message.setLocalId(message.getId());
        }
        message.setConversationId(conversationId != null ? conversationId : "");
        message.setText(text != null ? text : "");
        message.setType(attachments != null && !attachments.isEmpty() ? "Attachment" : "Text");
        message.setSentOn(sentOn != null ? sentOn : new Date());
        message.setAuthor(author);
        if (attachments != null) {
            for (Attachment attachment : attachments) {
                messenger3.Attachment local = new messenger3.Attachment();
                local.setType(attachment.type != null ? attachment.type : "");
                local.setUrl(attachment.url != null ? attachment.url : "");
                local.setSize(attachment.size);
                local.setWidth(attachment.width);
                local.setHeight(attachment.height);
                local.setUploading(attachment.progress);
                message.getAttachments().add(local);
            }
        }
        return message;
    }

    @Override
    public String toString() {
        return "RealTimeMessage{id=" + id + ", conversationId=" + conversationId + ", userId=" + userId
                + ", text=" + text + ", state=" + state + "}";
    }

    /** Extra content of a message; the app sends it empty. */
    public static class MessageContent {
    }

    /** A file sent with a message: its type, where it is (a local path until uploaded), size and picture size. */
    public static class Attachment {
        @SerializedName("type")
        private String type;
        @SerializedName("url")
        private String url;
        @SerializedName("size")
        private int size;
        @SerializedName("width")
        private int width;
        @SerializedName("height")
        private int height;
        /** Upload progress in percent. */
        private transient int progress;

        public Attachment(String type, String url, int size) {
            this.type = type;
            this.url = url;
            this.size = size;
        }

        public String getType() { return type; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public int getSize() { return size; }
        public int getWidth() { return width; }
        public void setWidth(int width) { this.width = width; }
        public int getHeight() { return height; }
        public void setHeight(int height) { this.height = height; }
        public int getProgress() { return progress; }
        public void setProgress(int progress) { this.progress = progress; }
    }
}
