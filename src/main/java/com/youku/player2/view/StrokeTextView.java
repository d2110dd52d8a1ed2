/*
 * Draws outlined text by keeping a second TextView, not attached to any parent, whose paint
 * strokes the glyph edges. This view feeds its text, layout params, measure specs and bounds to
 * that copy. In onDraw the outline is drawn first and the normal filled text on top. The copy is
 * built with the same constructor arguments, so XML attributes such as text size apply to both.
 */
package com.youku.player2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.oneplayer.core.R;

public class StrokeTextView extends TextView
{
  /**
   * Never added to a parent, so its measure, layout and draw happen only through the overrides
   * below.
   */
  private TextView strokeText = null;
  
  public StrokeTextView(Context context)
  {
    super(context);
    strokeText = new TextView(context);
	applyStrokeStyle();
  }
  
  public StrokeTextView(Context context, AttributeSet attrs)
  {
	super(context, attrs);
	strokeText = new TextView(context, attrs);
	applyStrokeStyle();
  }
  
  public StrokeTextView(Context context, AttributeSet attrs, int defStyle)
  {
	super(context, attrs, defStyle);
	strokeText = new TextView(context, attrs, defStyle);
	applyStrokeStyle();
  }
  
  /**
   * Sets the outline width from subtitle_stroke_width and its color from watermark_border_text.
   * Gravity is copied once here, so a later setGravity on this view does not reach the copy.
   */
  public void applyStrokeStyle()
  {
    TextPaint tp = strokeText.getPaint(); 
	tp.setStrokeWidth(getResources().getDimension(R.dimen.subtitle_stroke_width));//描边宽度
    tp.setStyle(Paint.Style.STROKE); 
    strokeText.setTextColor(getResources().getColor(R.color.watermark_border_text));
    strokeText.setGravity(getGravity());
  }
  
  /**
   * Replaces the stroke width and color set by applyStrokeStyle; it skips the copy if it is null.
   */
  public void setStroke(float w, int color){
	if(strokeText != null){
	  TextPaint tp = strokeText.getPaint(); 
	  tp.setStrokeWidth(w);//描边宽度
	  tp.setStyle(Paint.Style.STROKE); 
      strokeText.setTextColor(color);//描边颜色
      strokeText.setGravity(getGravity());
	}    
  }
  
  @Override 
  public void setLayoutParams(ViewGroup.LayoutParams params) 
  { 
    super.setLayoutParams(params); 
    // Both views share the same params object, so they size themselves under the same rules.
    strokeText.setLayoutParams(params); 
  }
  
  @Override 
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
  { 
    //设置描边的文字 
    CharSequence charSequence = strokeText.getText(); 
    // The copy's text is refreshed only during measure, and only when it differs, which avoids a
    // redraw request on every pass.
    if(null == charSequence ||!charSequence.equals(this.getText())) 
    { 
      strokeText.setText(this.getText()); 
      postInvalidate(); 
    } 
   
    super.onMeasure(widthMeasureSpec, heightMeasureSpec); 
    // Measuring the copy with the same specs keeps its size equal to this view's, so the outline
    // sits over the filled glyphs.
    strokeText.measure(widthMeasureSpec, heightMeasureSpec); 
  } 
   
  @Override 
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) 
  { 
    super.onLayout(changed, left, top, right, bottom); 
    strokeText.layout(left, top, right, bottom); 
  } 
   
  @Override 
  protected void onDraw(Canvas canvas) 
  { 
    //先画描边的文字 
    strokeText.draw(canvas); 
    //再画实际文字 
    super.onDraw(canvas); 
  }
}
