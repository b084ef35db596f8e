/*
 * Checked exception carrying a list of constraints; getMessage returns toString, so both read like
 * "IncorrectConstraintException: [a, b]" for a list holding a and b.
 */
package unnamed;

import java.util.ArrayList;

public final class IncorrectConstraintException extends Exception
{
    public final ArrayList constraints;

    public IncorrectConstraintException(ArrayList constraints)
    {
        this.constraints = constraints;
    }

    @Override
    public final String getMessage()
    {
        return toString();
    }

    @Override
    public final String toString()
    {
        return "IncorrectConstraintException: " + this.constraints.toString();
    }
}
