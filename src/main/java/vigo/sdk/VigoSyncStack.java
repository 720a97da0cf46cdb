/*
 * Implements a thread-safe LIFO stack as a linked list whose removed nodes go into a separate free
 * list and are reused by later pushes. All stack changes hold stackLock; the pool has its own
 * poolLock, which is taken inside stackLock while nodes move between the two lists.
 */
package vigo.sdk;

public class VigoSyncStack<E> {

  /**
   * One list cell, used both in the stack and, with element cleared, in the pool.
   */
  private class Node<E> {
    private E element = null;
    private Node<E> next = null;
  }

  //Reuse node objects to minimize GC
  private final Object poolLock = new Object();
  private Node<E> poolHead = null;

  /**
   * Takes the pool's head node, or allocates one when the pool is empty.
   */
  private Node<E> getNode() {
    if (poolHead == null) {
      return new Node<>();
    }
    synchronized (poolLock) {
      Node<E> node = poolHead;
      poolHead = node.next;
      return node;
    }
  }

  /**
   * Clears element so the pool does not keep the popped value reachable.
   */
  private void retNode(Node<E> node) {
    synchronized (poolLock) {
      node.next = poolHead;
      node.element = null;
      poolHead = node;
    }
  }

  /*--------------------------------------------*/

  private final Object stackLock = new Object();
  private Node<E> head = null;

  public void push(E e) {
    synchronized (stackLock) {
      Node<E> node = getNode();
      node.element = e;
      node.next = head;
      head = node;
    }
  }

  /**
   * Returns null on an empty stack, so a stored null can't be told apart from emptiness.
   */
  public E pop() {
    synchronized (stackLock) {
      if (head == null) {
        return null;
      }
      Node<E> node = head;
      head = node.next;
      E element = node.element;
      retNode(node);
      return element;
    }
  }

  /**
   * On an empty stack returns null and pushes nothing. Otherwise the node just returned to the
   * pool is normally taken straight back by getNode.
   */
  public E popAndPush(E newElement) {
    synchronized (stackLock) {
      if (head == null) {
        return null;
      }
      Node<E> node = head;
      head = node.next;
      E oldElement = node.element;
      retNode(node);

      node = getNode();
      node.element = newElement;
      node.next = head;
      head = node;

      return oldElement;
    }
  }

  public interface UnaryOperator<E> {
    E apply(E element);
  }

  /**
   * The function sees the head element or null; a null result removes the head (no-op when empty),
   * a non-null one replaces it or is pushed onto an empty stack. The nested pop and push re-enter
   * stackLock, which Java monitors allow.
   */
  public void computeHead(UnaryOperator<E> transformFunc) {
    synchronized (stackLock) {
      E element = transformFunc.apply(head == null ? null : head.element);
      if (element == null) {
        pop();
      } else {
        if (head == null) {
          push(element);
        } else {
          head.element = element;
        }
      }
    }
  }

  public boolean isEmpty() {
    return head == null;
  }

  public boolean hasOneLeft() {
    synchronized (stackLock) {
      if (isEmpty()) {
        return false;
      }
      return head.next == null;
    }
  }

  /**
   * Detaches the whole list under stackLock, then returns its nodes to the pool outside that lock.
   */
  public void clear() {
    Node<E> node;
    synchronized (stackLock) {
      node = head;
      head = null;
    }
    while (node != null) {
      // retNode relinks node.next into the pool, so remember the successor first
      Node<E> next = node.next;
      retNode(node);
      node = next;
    }
  }
}
