/*
 * Prints four resource IDs as eight-digit hex, then reads the ActionBar styleable array at its
 * title index and prints it beside attr.title.
 */
import android.support.v4.R;

public class Example {
    public static void main(String[] args) {
        System.out.printf("layout.login    0x%08x%n", R.layout.login);
        System.out.printf("string.app_name 0x%08x%n", R.string.app_name);
        System.out.printf("id.action_bar   0x%08x%n", R.id.action_bar);
        int title = R.styleable.ActionBar[R.styleable.ActionBar_title];
        System.out.printf("styleable.ActionBar[ActionBar_title] 0x%08x, attr.title 0x%08x%n", title, R.attr.title);
    }
}
