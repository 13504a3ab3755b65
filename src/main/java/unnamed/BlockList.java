/*
 * Append-only list stored as a chain of arrays. Each block holds blockSize elements plus one extra
 * slot that links to the next block. add writes into currentBlock and links a fresh block once it
 * is full. anyMatch walks the chain from firstBlock through those link slots. size counts only the
 * elements in the current block, not the whole list.
 */
package unnamed;

public class BlockList {
   final Object[] firstBlock;
   Object[] currentBlock;
   int size;
   final int blockSize;

   public BlockList(int blockSize) {
      this.blockSize = blockSize;
      // the extra last slot of each block links to the next block
      this.firstBlock = new Object[blockSize + 1];
      this.currentBlock = this.firstBlock;
   }

   public void add(Object object) {
      // Example with blockSize 2: the first two adds fill slots 0 and 1. The third add sees size
      // == 2, stores a new block in slot 2, writes the element at its index 0 and sets size to 1.
      int blockSize1 = this.blockSize;
      int count = this.size;
      if(count == blockSize1) {
         Object[] newBlock = new Object[blockSize1 + 1];
         this.currentBlock[blockSize1] = newBlock;
         this.currentBlock = newBlock;
         count = 0;
      }

      this.currentBlock[count] = object;
      this.size = count + 1;
   }

   // Passes the elements in order to the predicate until it returns true.
   public void anyMatch(final ObjectPredicate predicate) {
      Object[] block = this.firstBlock;

      // The walk ends at the last block, whose link slot is still null.
      for(int blockSize = this.blockSize; block != null; block = (Object[])block[blockSize]) {
         for(int i = 0; i < blockSize; ++i) {
            Object object = block[i];
            // A null slot marks the end of filled data, so the scan leaves that block at the first
            // null, and the rest of that block is not visited.
            if(object == null) {
               break;
            }

            if(predicate.test(object)) {
               return;
            }
         }
      }

   }

   public interface ObjectPredicate extends Predicate {
      @Override
      boolean test(Object object);
   }
}
