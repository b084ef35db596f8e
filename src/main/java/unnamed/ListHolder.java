/*
 * Abstract SvgTextContainer that adds four raw, untyped ArrayList fields for subclasses.
 */
package unnamed;

import java.util.ArrayList;

public abstract class ListHolder extends SvgTextContainer {

    public ArrayList firstList;
    public ArrayList secondList;
    public ArrayList thirdList;
    public ArrayList fourthList;
}
