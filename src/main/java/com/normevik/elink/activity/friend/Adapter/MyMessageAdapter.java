/*
 * Binds a list of friend messages into rows, each showing a read dot, a status cell, the formatted
 * title and body text, and an avatar for the other user. Every bind reads the row's FriendMessage
 * and decodes its JSON parameters into a MyMessage. That object's id and friend status decide the
 * status cell, and its photo, sex and birthday feed the avatar. Taps on a row's container go to
 * the listener passed in at construction, with the item and its position. The private avatar
 * helper writes a placeholder colour as a "color=" suffix string and reads it back.
 */
package com.normevik.elink.activity.friend.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.normevik.elink.AppConfig;
import com.normevik.elink.R;
import com.normevik.httplib.app.bean.FriendMessage;
import com.normevik.httplib.app.bean.MyMessage;
import com.normevik.modulebase.utils.ArraysUtils;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.CheckUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.TextUtils;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.RoundBgTextView;

import java.util.List;
import java.util.Locale;

public class MyMessageAdapter extends RecyclerView.Adapter<MyMessageAdapter.ViewHolder> {
    private Context context;
    private List<FriendMessage> friendMessages;
    /**
     * Prefix that marks a colour placeholder avatar; it is six characters long, which is why the
     * helper reads the digit at offset +6.
     */
    private String COLOR_KEY = "color=";
    private OnItemClickListener onItemClickListener;

    public MyMessageAdapter(Context context, List<FriendMessage> friendMessages, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.friendMessages = friendMessages;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_my_message, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        FriendMessage friendMessage = friendMessages.get(position);
        // The message details come as JSON parsed again on every bind; a null or empty string
        // gives a null myMessage, which shows the arrow and no avatar.
        MyMessage myMessage = new Gson().fromJson(friendMessage.getUrlJsonParams(), MyMessage.class);
        // A readNum of zero marks the message unread and shows the dot. INVISIBLE rather than GONE
        // keeps the dot's space reserved, so the row layout does not shift.
        if (friendMessage.getReadNum() == 0) {
            viewHolder.view_read_status.setVisibility(View.VISIBLE);
        } else {
            viewHolder.view_read_status.setVisibility(View.INVISIBLE);
        }
        // Type 2 messages get an empty status cell with no arrow, whatever the JSON holds.
        if (friendMessage.getMsgType() == 2) {
            viewHolder.tv_status.setText("");
            viewHolder.tv_status.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            // A friend id that is neither 0 nor -1, together with friendStatus 1, shows the
            // "added" text, and id -1 shows the expired text. Anything else falls through to the
            // arrow. The compound drawable is set in every branch because a recycled holder would
            // otherwise keep the previous row's arrow.
            if (myMessage != null && myMessage.getId() != 0 && myMessage.getFriendStatus() == 1 && myMessage.getId() != -1) {
                viewHolder.tv_status.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                viewHolder.tv_status.setText(context.getResources().getString(R.string.friend_message_status_added));

            } else if (myMessage != null && myMessage.getId() == -1) {
                viewHolder.tv_status.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                viewHolder.tv_status.setText(context.getResources().getString(R.string.friend_add_friend_fail_expired_tip));

            } else {
                viewHolder.tv_status.setText("");
                viewHolder.tv_status.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_next, 0);
            }
        }
        // The title, the black text colour, size 14 and the message text are passed together to
        // build the single content line.
        viewHolder.tv_content.setText(TextUtils.setTitleText(context, friendMessage.getMsgTitle(), context.getResources().getColor(R.color.blackTextColor), 14, friendMessage.getMsgTxt()));

        // If working out the age or drawing the avatar throws, the avatar is drawn again from the
        // same photo with a fixed sex of 1 and age of 20.
        if (myMessage != null) try {
            AvatarUtils.showAvatarNoFlash(context, viewHolder.roundBgTextView, 50, myMessage.getSubUserPhoto(), myMessage.getSubUserSex(), TimeUtils.getAge(myMessage.getSubUserBirthday()));
        } catch (Exception e) {
            e.printStackTrace();
            AvatarUtils.showAvatarNoFlash(context, viewHolder.roundBgTextView, 50, myMessage.getSubUserPhoto(), 1, 20);

        }


    }

    @Override
    public int getItemCount() {
        return friendMessages.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RoundBgTextView roundBgTextView;
        private TextView tv_content;
        private TextView tv_status;
        private View view_read_status;
        private LinearLayout ll;

        public ViewHolder(View itemView) {
            super(itemView);
            roundBgTextView = (RoundBgTextView) itemView.findViewById(R.id.roundBgTextView);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            view_read_status = itemView.findViewById(R.id.view_read_status);
            ll = (LinearLayout) itemView.findViewById(R.id.ll);
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens, so the item handed over matches
                    // the row's current place in the layout.
                    onItemClickListener.onItemClick(friendMessages.get(getLayoutPosition()), getLayoutPosition());
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(FriendMessage friendMessage, int position);
    }

    /**
     * Returns the "color=N" string for placeholder avatars, or null when a photo is loaded. With
     * no avatar, a random index in [0, size) of the colour array is picked, so five colours give 0
     * to 4, and the name's initial is drawn on that colour.
     */
    private  String showAvatar(String avatar, String name, RoundBgTextView roundBgTextView) {
        if (avatar == null || avatar.equals("")) {
            List<Integer> bgArray = ArraysUtils.getArray(context, R.array.avatar_bg_array);
            int random = (int) (Math.random() * bgArray.size());
            if (roundBgTextView != null) {
                roundBgTextView.setImg(false);
                roundBgTextView.setBackgroundColorText(bgArray.get(random));
                // Names containing Chinese show their last character and others their first; an
                // empty name is drawn as it is.
                if (name.length() > 0) {
                    if (CheckUtils.isContainChinese(name)) {
                        name = name.substring(name.length() - 1);
                    } else {
                        name = name.substring(0, 1);
                    }
                }
                roundBgTextView.setText(name);
            }
            return COLOR_KEY + random;
        } else {
            // A value that already starts with the upload host, or that has no colour key, is
            // treated as a photo. A relative path gets the host prefixed before it is loaded.
            if (avatar.startsWith(AppConfig.INSTANCE.getHTTP_UPDATE_OSS()) || !avatar.contains(COLOR_KEY)) {
                roundBgTextView.setImg(true);
                if (avatar.startsWith(AppConfig.INSTANCE.getHTTP_UPDATE_OSS())) {
                    GlideShowImgUtil.showRoundImg(context, R.color.public_transparent, avatar, roundBgTextView.getImageView(), 45);
                } else {
                    GlideShowImgUtil.showRoundImg(context, R.color.public_transparent, AppConfig.INSTANCE.getHTTP_UPDATE_OSS() + avatar, roundBgTextView.getImageView(), 45);
                }
                return null;
            } else {
                // Only the one character after "color=" is read, so "color=3" gives index 3, and
                // "color=12" also reads as 1.
                int i = Integer.valueOf(avatar.substring(avatar.lastIndexOf(COLOR_KEY) + 6, avatar.lastIndexOf(COLOR_KEY) + 7)).intValue();
                if (roundBgTextView != null) {
                    roundBgTextView.setImg(false);
                    roundBgTextView.setBackgroundColorText(ArraysUtils.getArray(context, R.array.avatar_bg_array).get(i));
                    if (name.length() > 0) {
                        if (CheckUtils.isContainChinese(name)) {
                            name = name.substring(name.length() - 1);
                        } else {
                            name = name.substring(0, 1);
                        }
                    }
                    // This branch upper-cases the initial with Locale.US, so the result does not
                    // depend on the device locale; the random branch leaves the case as it is.
                    roundBgTextView.setText(name.toUpperCase(Locale.US));
                }
                return COLOR_KEY + i;
            }
        }
    }


}
