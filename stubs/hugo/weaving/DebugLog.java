// Stand-in for com.jakewharton.hugo:hugo-annotations 1.2.1 (DebugLog), which no registry here serves.
// The annotation only marks methods for Hugo's build-time logging; nothing reads it at run time.
package hugo.weaving;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR})
@Retention(RetentionPolicy.CLASS)
public @interface DebugLog {
}
