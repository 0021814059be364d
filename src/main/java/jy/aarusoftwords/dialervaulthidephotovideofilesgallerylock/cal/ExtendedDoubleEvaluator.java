/*
 * Adds a one-argument sqrt function to javaluator's default double evaluator.
 */
package jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock.cal;

import com.fathzer.soft.javaluator.DoubleEvaluator;
import com.fathzer.soft.javaluator.Function;
import com.fathzer.soft.javaluator.Parameters;

import java.util.Iterator;

/**
 * javaluator's DoubleEvaluator (with ^ and the usual functions) plus sqrt, for the calculator's
 * sqrt key.
 */
public class ExtendedDoubleEvaluator extends DoubleEvaluator {

    private static final Function SQRT = new Function("sqrt", 1);
    private static final Parameters PARAMS;

    static {
        PARAMS = DoubleEvaluator.getDefaultParameters();
        // PARAMS holds the defaults plus SQRT, so every instance parses sqrt(x).
        PARAMS.add(SQRT);
    }

    public ExtendedDoubleEvaluator() {
        super(PARAMS);
    }

    @Override
    protected Double evaluate(Function function, Iterator<Double> arguments, Object evaluationContext) {
        // SQRT is matched by identity with the instance registered in PARAMS, and other functions
        // fall through to DoubleEvaluator; sqrt(9) gives 3.0, and a negative argument gives NaN.
        if (function == SQRT) {
            return Math.sqrt(arguments.next());
        }
        return super.evaluate(function, arguments, evaluationContext);
    }
}
