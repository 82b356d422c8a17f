// Stand-in for AndEngine's entity modifiers: moves one value of an entity from a start to an end
// over a duration as the scene updates, then calls onModifierFinished once.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;

public abstract class EntityModifier {
	private final float mDuration, mFromValue, mToValue;
	private final EaseLinear mEaseFunction;
	private float mSecondsElapsed;

	protected EntityModifier(float pDuration, float pFromValue, float pToValue, EaseLinear pEaseFunction) {
		mDuration = pDuration;
		mFromValue = pFromValue;
		mToValue = pToValue;
		mEaseFunction = pEaseFunction;
	}

	/** Returns true once the modifier has reached its end value and finished. */
	public boolean onUpdate(float pSecondsElapsed, IEntity pItem) {
		mSecondsElapsed = Math.min(mSecondsElapsed + pSecondsElapsed, mDuration);
		boolean finished = mSecondsElapsed >= mDuration;
		onSetValue(pItem, finished ? mToValue : mFromValue + (mToValue - mFromValue)
				* mEaseFunction.getPercentage(mSecondsElapsed, mDuration));
		if (finished) onModifierFinished(pItem);
		return finished;
	}

	protected abstract void onSetValue(IEntity pItem, float pValue);

	protected void onModifierFinished(IEntity pItem) {
	}
}
