// Stand-in for QMUI's slide direction (not rebuilt).
package g.d.a.p;

public enum e_2 {
    TOP_TO_BOTTOM, BOTTOM_TO_TOP, LEFT_TO_RIGHT, RIGHT_TO_LEFT
}
