package alretia.com.executiveprotectiondog.Models;

/**
 * One chat message. It is written to the database through its getters and read back with the
 * no-arg constructor and the setters, so every stored field has both. The timestamp is epoch
 * milliseconds as text; orderId is set only on "Order Placed" messages.
 */
public class ChatMessageModel {

    private String mMessage;
    private String mSenderName;
    private String mReceiverName;
    private String mReceiverId;
    private String mTimestamp;
    private String mOrderId;

    public ChatMessageModel() {
    }

    public ChatMessageModel(String message, String senderName, String receiverName, String receiverId, String timestamp) {
        this.mMessage = message;
        this.mSenderName = senderName;
        this.mReceiverName = receiverName;
        this.mReceiverId = receiverId;
        this.mTimestamp = timestamp;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    public String getSenderName() {
        return mSenderName;
    }

    public void setSenderName(String senderName) {
        this.mSenderName = senderName;
    }

    public String getReceiverName() {
        return mReceiverName;
    }

    public void setReceiverName(String receiverName) {
        this.mReceiverName = receiverName;
    }

    public String getReceiverId() {
        return mReceiverId;
    }

    public void setReceiverId(String receiverId) {
        this.mReceiverId = receiverId;
    }

    public String getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(String timestamp) {
        this.mTimestamp = timestamp;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String orderId) {
        this.mOrderId = orderId;
    }
}
