/*
 * Gives TypeProjection implementations value equality, a hash and a display form, all built from
 * isStarProjection, getProjectionKind and getType.
 */
package app.types;

public abstract class AbstractTypeProjection implements TypeProjection {

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    // Any TypeProjection is accepted, not only subclasses, so equality holds across
    // implementations that agree on the three accessors.
    if (!(o instanceof TypeProjection)) return false;

    TypeProjection that = (TypeProjection) o;

    if (isStarProjection() != that.isStarProjection()) return false;
    if (getProjectionKind() != that.getProjectionKind()) return false;
    //noinspection RedundantIfStatement
    if (!getType().equals(that.getType())) return false;

    return true;
  }

  @Override
  public final int hashCode() {
    int result = getProjectionKind().hashCode();
    // Types that TypeChecks.isSpecialType accepts all hash to kind*31+19, whatever their star
    // status. Star projections hash to kind*31+17 whatever their type.
    if (TypeChecks.isSpecialType(getType())) {
      return result * 31 + 19;
    }
    result = result * 31 + (isStarProjection() ? 17 : getType().hashCode());
    return result;
  }

  @Override
  public final String toString() {
    // Star gives "*", an invariant projection gives the bare type, and any other gives the kind's
    // string, a space, then the type.
    if (isStarProjection()) {
      return "*";
    }
    else if (getProjectionKind() == Variance.INVARIANT) {
      return getType().toString();
    }
    else {
      return getProjectionKind() + " " + getType();
    }
  }
}
