// Stand-in for AndEngine's IEntity: the type the modifiers and getParent() hand out.
package org.andengine.entity;

public interface IEntity {
}
