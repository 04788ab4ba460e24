/*
 * Send panel module that wraps an EmojiLayout. initViews looks the layout up in the module's view
 * tree. onInit binds it to the manager's edit text and activity, then shows it. release clears the
 * layout's show listener and activity and drops the reference. The two count setters forward to
 * the layout, so they need it found and not yet released.
 */
package com.velmefen.seeyou.community.ui.views.sendpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.ui.widgets.emoji.EmojiLayout;
import com.oblatia.period.base.R;

public class EmojiPanel extends SendPanelModule
{
    private EmojiLayout emojiLayout;

    public EmojiLayout getEmojiLayout()
    {
        return emojiLayout;
    }

    public EmojiPanel(Context context)
    {
        super(context);
    }

    public EmojiPanel(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public EmojiPanel(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews()
    {
        // The cast throws ClassCastException if the view with this id is not an EmojiLayout. If no
        // view has this id, the field stays null and onInit then throws.
        emojiLayout = (EmojiLayout) findViewById(R.id.emojiLayout);
    }

    @Override
    protected void onInit(ISendPanelManager panelManager)
    {
        emojiLayout.setEtContent(panelManager.getEditText());
        // This replaces any click listener already set on the shared edit text. The new listener
        // only reports the click to AnnaReceiver, and it returns early after onIntercept when
        // onMethodEnter returns true.
        panelManager.getEditText().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.community.ui.views.sendpanel.EmojiPanel$1", this,
                        "onClick", new Object[]{v}, "V"))
                {
                    AnnaReceiver.onIntercept("com.velmefen.seeyou.community.ui.views.sendpanel.EmojiPanel$1", this,
                            "onClick", new Object[]{v}, "V");
                    return;
                }
                AnnaReceiver.onMethodExit("com.velmefen.seeyou.community.ui.views.sendpanel.EmojiPanel$1", this,
                        "onClick", new Object[]{v}, "V");
            }
        });
        emojiLayout.setActivity(panelManager.getActivity());
        emojiLayout.show();
    }

    public void release()
    {
        if (emojiLayout != null)
        {
            emojiLayout.setOnEmojiViewShowListener(null);
            emojiLayout.setActivity(null);
            emojiLayout = null;
        }
    }

    public void setLimitEmojiCount(boolean limitEmojiCount)
    {
        emojiLayout.setLimitEmojiCount(limitEmojiCount);
    }

    public void setMaxEmojiCount(int maxEmojiCount)
    {
        emojiLayout.setMaxEmojiCount(maxEmojiCount);
    }
}
