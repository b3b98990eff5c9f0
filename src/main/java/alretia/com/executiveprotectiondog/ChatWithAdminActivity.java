/*
 * Runs a one-to-one chat between the signed-in user and an admin, stored under
 * Chats/UserChats/<uid> in Firebase Realtime Database. onCreate first resolves the sender name,
 * then makes the send button push a ChatMessageModel onto that node. It also binds a
 * FirebaseListAdapter to the same node, so every stored message, sent or received, is drawn as a
 * row. Each send also records a notification entry through Send_Notification, which reads the
 * shared myName field, so a real name only reaches both writes once the name lookup in onCreate
 * has finished.
 */
package alretia.com.executiveprotectiondog;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.firebase.ui.database.FirebaseListAdapter;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import alretia.com.executiveprotectiondog.Models.ChatMessageModel;

public class ChatWithAdminActivity extends AppCompatActivity {

    EditText messageEdit;
    CardView sendBtn;
    ListView MessageList;
    /**
     * Points at the current user's chat node; the send button writes to it and the list adapter
     * reads from it.
     */
    DatabaseReference Database_Reference;
    /**
     * Sender name stamped on outgoing messages and also used as a path segment in notification
     * writes.
     */
    String myName = "";
    FirebaseListAdapter<ChatMessageModel> adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_with_admin);
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The display name is read first. If that read throws or finds no name, the code falls back
        // to a one-shot read of the name child under Users/<uid>, which completes asynchronously
        // and leaves myName unchanged when that child is absent.
        try {
            myName = Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseDatabase.getInstance().getReference().child("Users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    if (snapshot.hasChild("name")) {
                        myName = snapshot.child("name").getValue(String.class);
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }
            });
        }


        messageEdit = findViewById(R.id.Massage_here);
        sendBtn = findViewById(R.id.sentBtn);
        MessageList = findViewById(R.id.List_View_Id);

        Database_Reference = FirebaseDatabase.getInstance().getReference("Chats").child("UserChats").child(FirebaseAuth.getInstance().getCurrentUser().getUid());
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a completely empty field is skipped; text made only of spaces is still
                // sent.
                if (!(messageEdit.getText().toString().isEmpty()))
                {
                    String msg = messageEdit.getText().toString();
                    // The timestamp is stored as the string form of epoch milliseconds, which
                    // populateView later parses back with Long.parseLong. push gives every message
                    // a new time-ordered key, so messages are kept in send order.
                    Database_Reference.push().setValue(new ChatMessageModel(msg, myName, "Admin", "AdminId",String.valueOf(System.currentTimeMillis())));
                    messageEdit.setText("");
                    // msg was read before the field was cleared, so the notification carries the
                    // text that was sent.
                    Send_Notification(msg);
                }
            }
        });


        // The adapter keeps listening on Database_Reference and calls populateView for each child,
        // again whenever messages are added or changed.
        adapter = new FirebaseListAdapter<ChatMessageModel>(ChatWithAdminActivity.this,
                ChatMessageModel.class,
                R.layout.message_row,
                Database_Reference) {
            @Override
            protected void populateView(View v, ChatMessageModel model, int position) {
                TextView Message_View_Id = v.findViewById(R.id.Message_View_Id);
                TextView dateText = v.findViewById(R.id.dateText);
                try{
                    // Elapsed time is truncated to whole minutes and shown in one of four forms. 0
                    // gives Just Now, and 1 to 60 gives N minutes ago. More than 60 gives hours
                    // and minutes, so 150 gives 2 h 30 min ago. Once whole hours exceed 24, as
                    // with 1500 minutes (25 h), the absolute date and time is shown instead.
                    long currentTime = System.currentTimeMillis()-Long.parseLong(model.getTimestamp());
                    int diffInMin = (int) ((currentTime/1000.0)/60.0);
                    if(diffInMin>60){
                        int newDiffInHours = diffInMin/60;
                        int newDiffInMin = diffInMin%60;
                        if(newDiffInHours>24){
                            long timestamp = Long.parseLong(model.getTimestamp());
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                            Date resultdate = new Date(timestamp);
                            dateText.setText(sdf.format(resultdate));
                        }
                        else {
                            dateText.setText(String.valueOf(newDiffInHours)+" h "+ String.valueOf(newDiffInMin)+" min ago");
                        }
                    }else if(diffInMin==0){
                        dateText.setText("Just Now");
                    }else{
                        dateText.setText(String.valueOf(diffInMin)+" minutes ago");
                    }

                }catch (Exception e){
                    Log.v("Errorrr: ",e.getMessage());
                }
                Message_View_Id.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The dialog offers a single Copy entry, so index 0 is the only choice
                        // handled.
                        String[] options=new String[]{"Copy"};
                        final AlertDialog.Builder builder=new AlertDialog.Builder(ChatWithAdminActivity.this);
                        builder.setTitle("Copy Message");
                        builder.setItems(options, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which==0) {
                                    //set to clipBoard
                                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                    ClipData clip = ClipData.newPlainText("message", Message_View_Id.getText().toString());
                                    clipboard.setPrimaryClip(clip);

                                    Toast.makeText(ChatWithAdminActivity.this,"Copied to clipboard",Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        builder.show();
                        return true;
                    }
                });
                LinearLayout layout = v.findViewById(R.id.Message_Layout_Control);
                CardView messageBg = v.findViewById(R.id.message_row_message_bg_card);
                // Any sender name other than exactly Admin, none included, counts as the user. Those
                // rows align to the end with one card colour, and Admin rows align to the start
                // with another.
                if (!"Admin".equals(model.getSenderName())){
                    dateText.setGravity(Gravity.END);
                    messageBg.setCardBackgroundColor(Color.parseColor("#A17B7E"));
                    messageBg.setRadius(12);
                    Message_View_Id.setVisibility(View.VISIBLE);
                    Message_View_Id.setText(model.getMessage());
                    Message_View_Id.setTextColor(Color.parseColor("#ffffff"));
                    layout.setGravity(Gravity.END);
                    // A row reused from an Admin message must not keep its order-opening taps.
                    layout.setOnClickListener(null);
                    Message_View_Id.setOnClickListener(null);
                }else
                    {
                        dateText.setGravity(Gravity.START);
                    messageBg.setCardBackgroundColor(Color.parseColor("#7B7E87"));
                    messageBg.setRadius(12);
                    Message_View_Id.setVisibility(View.VISIBLE);
                    Message_View_Id.setText(model.getMessage());
                    Message_View_Id.setGravity(Gravity.START);
                    layout.setGravity(Gravity.START);
                    layout.setGravity(Gravity.START);
                    Message_View_Id.setTextColor(Color.parseColor("#ffffff"));
                    // For Admin rows, a tap on the row layout only installs the message text's
                    // click listener. A later tap on the text then opens OrderDetailActivity when
                    // the message carries a non-empty order id, passing that id under
                    // OrderDetailActivity.KEY_ORDER_ID.
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Message_View_Id.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(model.getOrderId()!=null&&!model.getOrderId().equals("")){
                                        Log.i("orderId",model.getOrderId());
                                        Intent intent = new Intent(ChatWithAdminActivity.this, OrderDetailActivity.class);
                                        intent.putExtra(OrderDetailActivity.KEY_ORDER_ID,model.getOrderId());
                                        startActivity(intent);
                                    }
                                }
                            });
                        }
                    });
                }

            }
        };
        MessageList.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.cleanup();
    }
    /**
     * Writes a notification entry with To, From and Type fields under
     * Notifications/<uid>/<myName>/AdminId/Admin/<message text>/<push key>; updateChildren merges
     * those three fields into the new key.
     */
    private void Send_Notification(String msg)
    {
        // The inner try absorbs any failure in the push and the write, so the outer catch only
        // sees errors from building the path, such as message text containing characters Firebase
        // forbids in keys. In that case the same entry is written under a fixed TextMessage
        // segment instead of the text.
        try {
            DatabaseReference Database_Notification = FirebaseDatabase.getInstance().getReference("Notifications").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child(myName).child("AdminId").child("Admin").child(msg);
            try {
            String Key = Database_Notification.push().getKey();
            HashMap<String,Object> map = new HashMap<>();
            map.put("To","AdminId");
            map.put("From", FirebaseAuth.getInstance().getCurrentUser().getUid());//(User)
            map.put("Type","Message");//(Type)
            Database_Notification.child(Key).updateChildren(map);

        }catch (Exception e){
            e.printStackTrace();
        }
        }
        catch (Exception e)
        {
            e.printStackTrace();

            DatabaseReference Database_Notification;
            try {
                Database_Notification = FirebaseDatabase.getInstance().getReference("Notifications").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child(myName).child("AdminId").child("Admin").child("TextMessage");
            } catch (Exception e2) {
                e2.printStackTrace();
                // If even the fixed path cannot be built, no notification is written.
                return;
            }
            try {
                String Key = Database_Notification.push().getKey();
                HashMap<String,Object> map = new HashMap<>();
                map.put("To","AdminId");
                map.put("From", FirebaseAuth.getInstance().getCurrentUser().getUid());//(User)
                map.put("Type","Message");//(Type)
                Database_Notification.child(Key).updateChildren(map);

            }catch (Exception e2){
                e2.printStackTrace();
            }
        }
    }
}
