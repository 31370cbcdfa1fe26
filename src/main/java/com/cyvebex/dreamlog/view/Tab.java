package com.cyvebex.dreamlog.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cyvebex.dreamlog.R;
import com.cyvebex.dreamlog.activity.Main;
import com.cyvebex.dreamlog.utils.ActivityUtils;

/**
 * The Tab class draws two buttons used for switching between different tabs
 * (Dream Log and Stats)
 */
public class Tab extends View {

    /**
     * These values match the 1-based index computed in onTouchEvent and compared in onDraw.
     */
    public static final int TAB_DREAM_LOG = 1;
    public static final int TAB_STATS = 2;
    private Context context;

    /**
     * Set the context
     */
    public Tab(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context is cast to Main when drawing and on touch, so this view works only inside
        // that activity.
        this.context = context;

        setFocusable(true);
    }

    /**
     * Draw the view
     */
    @Override
    protected void onDraw(Canvas canvas) {
        //Selected Tab
        int selectedTab = ((Main) context).getSelectedTab();

        //Colors
        int selectedTabColor = Color.BLACK;
        int unselectedTabColor = 0xff555555;

        //Radius of curved corners
        int cornerRadius = ActivityUtils.scaleDpToPx(context, 8);

        //Array of outer radius
        float[] outerR = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0};

        //Text paint
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(ActivityUtils.scaleDpToPx(context, 23));
        textPaint.setTextAlign(Paint.Align.CENTER);

        //View dimensions
        Rect regionToFill = new Rect();
        this.getDrawingRect(regionToFill);

        //Width of a single tab image
        int singleTabWidth = (regionToFill.right / 2) - ActivityUtils.scaleDpToPx(context, 12);

        //Height of a single tab image
        int singleTabHeight = ActivityUtils.scaleDpToPx(context, 40);

        //Y position
        int yPosition = regionToFill.bottom - singleTabHeight;

        //Tab one
        int currentTab = TAB_DREAM_LOG;
        int currentTabBackground = unselectedTabColor;

        //Position of first tab
        int xPosition = ActivityUtils.scaleDpToPx(context, 8);

        // outerR rounds only the top-left and top-right corners, so each tab sits flat on the
        // view's bottom edge.
        ShapeDrawable firstTab = new ShapeDrawable(new RoundRectShape(outerR, null, null));
        if (currentTab == selectedTab) {
            currentTabBackground = selectedTabColor;
        }
        firstTab.getPaint().setColor(currentTabBackground);
        // With a width of 400 px at density 1, each tab is 188 px wide. The first spans 8–196 and
        // the second 204–392.
        firstTab.setBounds(xPosition, yPosition, xPosition + singleTabWidth, yPosition + singleTabHeight);
        firstTab.draw(canvas);
        // The text baseline sits 30 dp below the top of the 40 dp tab.
        canvas.drawText(this.getResources().getString(R.string.tab_dream_log), xPosition + singleTabWidth / 2, yPosition + ActivityUtils.scaleDpToPx(context, 30), textPaint);

        //Tab two
        currentTab = TAB_STATS;
        // Reset so the second tab does not inherit the first tab's selected color.
        currentTabBackground = unselectedTabColor;

        //Position of second tab
        xPosition = singleTabWidth + ActivityUtils.scaleDpToPx(context, 16);

        ShapeDrawable secondTab = new ShapeDrawable(new RoundRectShape(outerR, null, null));
        if (currentTab == selectedTab) {
            currentTabBackground = selectedTabColor;
        }
        secondTab.getPaint().setColor(currentTabBackground);
        secondTab.setBounds(xPosition, yPosition, xPosition + singleTabWidth, yPosition + singleTabHeight);
        secondTab.draw(canvas);
        canvas.drawText(this.getResources().getString(R.string.tab_stats), xPosition + singleTabWidth / 2, yPosition + ActivityUtils.scaleDpToPx(context, 30), textPaint);
    }

    /**
     * Handle touch events
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //View dimensions
        Rect regionToFill = new Rect();
        this.getDrawingRect(regionToFill);

        //Figure out which tab they selected
        // Each tab takes half of the width, so a tap left of the middle gives 1 and right of it 2.
        float singleTabWidth = regionToFill.right / 2f;
        // The cast drops the fraction, which floors the quotient for non-negative x.
        int tabSelected = (int) (event.getX() / singleTabWidth) + 1;

        ((Main) context).setSelectedTab(tabSelected);

        //Update view
        this.invalidate();

        // Unless the view is clickable, super returns false, so only each gesture's down event
        // reaches this method.
        return super.onTouchEvent(event);
    }
}
