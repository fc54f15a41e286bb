package common;

/**
 * 인자 검사
 */
public final class Preconditions {

    /**
     * @param reference 검사할 값
     * @param errorMessage null 일 때 예외 메시지
     * @throws NullPointerException reference 가 null 인 경우
     */
    public static void checkNotNull(Object reference, String errorMessage) {
        if (reference == null) throw new NullPointerException(errorMessage);
    }
}
