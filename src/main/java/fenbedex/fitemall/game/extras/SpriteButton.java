/*
 * A button shows an image child sprite with a centred text label, while the ButtonSprite itself
 * stays transparent. While enabled, pressing nudges it one pixel down-right, and release or cancel
 * nudges it back. The user data "1"/"0" records whether it is pushed in, so the offset is undone
 * only once. Touch handling then continues in ButtonSprite.
 */
package fenbedex.fitemall.game.extras;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class SpriteButton extends ButtonSprite {

    Text buttonText;
    int paddingX = 26;
    int paddingY = 20;

    Sprite btn;

    public SpriteButton(TextureRegion btnImage, Font textFont, String text, VertexBufferObjectManager vertexBufferObjectManager) {
        super(0,0, btnImage, vertexBufferObjectManager);
        // The inherited sprite is tinted transparent; the visible image is the child btn.
        this.setColor(Color.TRANSPARENT);

        this.btn = new Sprite(0,0,btnImage,vertexBufferObjectManager);
        this.attachChild(this.btn);

        this.setWidth(this.btn.getWidth());
        this.setHeight(this.btn.getHeight());

        // The label is centred over the image.
        this.buttonText = new Text(0, 0, textFont, text, vertexBufferObjectManager);
        this.buttonText.setPosition(this.getWidth() / 2 - this.buttonText.getWidth() / 2, this.getHeight() / 2 - this.buttonText.getHeight() / 2);
        this.attachChild(this.buttonText);

        // "0" means not pushed in.
        this.setUserData("0");
    }

    @Override
    public void setAlpha(float a) {
        // Keeps the base sprite invisible and applies the alpha to the image only; the label's own
        // alpha is not changed here.
        super.setAlpha(0);
        this.btn.setAlpha(a);
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

        if (this.isEnabled()) {
            if (pSceneTouchEvent.isActionDown()) {
                this.setPosition(this.getX() + 1, this.getY() + 1);
                this.setUserData("1");
            }

            if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()) {
                // The offset is undone only if a press recorded "1", so an up without a matching
                // down never shifts the button.
                if (this.getUserData().toString().equals("1")) {
                    this.setPosition(this.getX() - 1, this.getY() - 1);
                    this.setUserData("0");
                }
            }
        }
        return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
