/*
 * Draws an axis arrow: a gradient-colored line through the view's center, horizontal pointing
 * right when orientation is 0 and vertical pointing up otherwise, with a solid arrowhead at the
 * pointing end. The orientation comes from the XML attribute and defaults to 0; the line and
 * arrowhead are recomputed from the measured size on each draw.
 */
package zalvotia.net.eightscale.view;

import zalvotia.net.eightscale.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class XYView extends View {

    private int width,height,orientation;
    private Paint paint;
    private Context mContext;
    private int color[];
    private Path path;
    private LinearGradient linearGradient;
    private float[] intervalColor;

    public XYView(Context context) {
        this(context,null);
    }
    public XYView(Context context,AttributeSet attrs){
        this(context,attrs,0);
    }
    public XYView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext=context;
        paint=new Paint();
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(Color.rgb(255,0,0));
        color = new int[]{Color.rgb(46,190,250),Color.rgb(37,208,130),Color.rgb(250,137,39),Color.rgb(255,0,0)};
        // Stop positions for the four colors; with CLAMP the first color also fills the span
        // before 0.25.
        intervalColor = new float[]{0.25f,0.5f,0.75f,1f};
        path = new Path();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.XYViewStyleable);
        // Any value other than 0 selects the vertical layout.
        orientation = typedArray.getInt(R.styleable.XYViewStyleable_orientation, 0);
        typedArray.recycle();
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width=MeasureSpec.getSize(widthMeasureSpec);
        height=MeasureSpec.getSize(heightMeasureSpec);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(orientation==0) {
            // The gradient runs left to right across the full width, so the last color sits at the
            // arrow tip.
            linearGradient=new LinearGradient(0,0,width,0,color,intervalColor,LinearGradient.TileMode.CLAMP);
            paint.setShader(linearGradient);
            // Drawn one pixel above the center line, where the 3-pixel stroke overlaps the
            // arrowhead.
            canvas.drawLine(0, (height >> 1) - 1, width, (height >> 1) - 1, paint);
            path.reset();
            // Arrowhead with its tip at the right edge, wings 20 pixels back and 10 pixels to each
            // side, and an inner notch 15 pixels back.
            path.moveTo(width,height>>1);
            path.lineTo(width-20,(height>>1)-10);
            path.lineTo(width-15,height>>1);
            path.lineTo(width-20,(height>>1)+10);
            path.lineTo(width,height>>1);
        }else{
            // The gradient runs from the bottom edge up to the top, so the first color is at the
            // bottom and the last at the upward tip.
            linearGradient=new LinearGradient(width,height,width,0,color,intervalColor,LinearGradient.TileMode.CLAMP);
            paint.setShader(linearGradient);
            canvas.drawLine((width >>1)-1, height,(width >>1)-1, 0, paint);
            path.reset();
            // Same arrowhead shape turned to point up, its tip at the top edge.
            path.moveTo(width>>1,0);
            path.lineTo((width>>1)+10,20);
            path.lineTo(width>>1,15);
            path.lineTo((width>>1)-10,20);
            path.lineTo(width>>1,0);
        }
        // Removing the shader draws the arrowhead in the paint's plain red instead of the
        // gradient.
        paint.setShader(null);
        canvas.drawPath(path,paint);

    }
}
