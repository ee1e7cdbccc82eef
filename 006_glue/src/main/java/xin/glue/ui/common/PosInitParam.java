package xin.glue.ui.common;

import com.zentalin.glue.context.PosContext;

public class PosInitParam extends PosMultiSearch {

	// "success" 값이 컨텍스트에 있을 때만 조회를 수행한다
	@Override
	public String runActivity(PosContext ctx) {
		// Without a "success" entry in the context, the search is skipped and success is still
		// reported.
		if (ctx.get("success") == null) {
			return "success";
		}

		return super.runActivity(ctx);
	}
}
