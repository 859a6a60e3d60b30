/*
 * An empty public activity class with no members or behaviour.
 */
package gamelib.activity;

public class FakeGameActivity {
}
