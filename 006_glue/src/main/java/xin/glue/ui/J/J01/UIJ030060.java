/*
 * Copies coil results from the local database, reached through the "mesdao" DAO, into a second
 * database from DataSo.getDataSource2(). saveYouTeTblData and saveYouTeTbcData drive the work in a
 * fixed order. For each key (the first element of every params entry), they insert the coil main
 * rows, then the chemistry rows, then the quality rows, all on one target connection with
 * auto-commit off. They commit only when all three steps report success. The chemistry and quality
 * steps gather heat or sample numbers locally, drop those the target already holds, and read
 * detail rows for the rest. Helpers report caught failures as null or false.
 */
package xin.glue.ui.J.J01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosJdbcDao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import xin.glue.ui.B.common.SqlTools;
import xin.glue.ui.common.DataSo;
import xin.glue.user.common.GlobalConstants;

/**
 * 
 * 优特向各个数据库保存实绩相关的接口 
 * 
 * 功能描述：优特向各个数据库保存接口
 * 
 */
public class UIJ030060 extends PosActivity implements GlobalConstants {
	/**
	 * Static and shared by all instances; the insert and save methods write their error and
	 * success messages through it, while the query helpers only print stack traces.
	 */
	private static Log logger = LogFactory.getLog(UIJ030060.class); 

    /**
     * 
     * 从本地三期数据库中, 查询卷号对应的炉号/式样号
     * 
     * @param params
     * @param connLocal
     * @param sqlIDxg3qSelectCHGOrSMP
     * @return 返回查询到的炉号(化学)或者式样号(SMP)，出错时返回null
     */
    public Set<String> queryCHGOrSMP(ArrayList<String[]> params, Connection connLocal, String sqlIDxg3qSelectCHGOrSMP) {
    	PreparedStatement pstm = null;
    	ResultSet rs = null;
    	// A HashSet keeps each number once: if keys K1 and K2 both map to heat H, the result is
    	// {H} rather than two entries.
    	Set<String> set = new HashSet<>();
    	String[] param = null;
		try {
			// One statement is prepared and then re-bound for every key. The SQL text is looked up
			// by ID and receives its only bound value at position 1.
			pstm = connLocal.prepareStatement(SqlTools.getSql(sqlIDxg3qSelectCHGOrSMP, (PosJdbcDao)getDao("mesdao")).toString());
		
			for (int i = 0; i < params.size(); ++i) {
				param = params.get(i);
				// Only the first element of each params entry is used. An entry with no elements
				// throws ArrayIndexOutOfBoundsException, and the catch below turns that into null.
				pstm.setString(1, param[0]);
				// Under JDBC rules, re-executing the statement closes the previous ResultSet, so
				// only the last one is left for the finally block to close.
				rs = pstm.executeQuery();
				while(rs.next()) {
					// Column 1 is taken whatever its label. A SQL NULL is added to the HashSet as
					// a null element.
					set.add(rs.getString(1));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure discards the partial set, so a caller can tell an error (null) from a
			// key set with no matches (empty set).
			return null;
		} finally {
            if (rs != null) {
                try {
                    rs.close();
                    rs = null;
                } catch (SQLException e) {
                    // A return inside finally replaces the method's result, so a failed close
                    // yields null even after every query succeeded.
                    e.printStackTrace();
                    return null;
                }
            }
            if (pstm != null) {
                try {
                    pstm.close();
                    pstm = null;
                } catch (SQLException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
		param = null;
		
    	return set;
    }
    
    /**
     *  
     * 从本地三期数据库中， 获取卷号对应的炉号, 放到set中返回
     * 
     * @param params
     * @param connLocal
     * @return 返回炉号的set，出错时返回null
     */
    public Set<String> queryCHG(ArrayList<String[]> params, Connection connLocal) {
    	PreparedStatement pstm = null;
    	ResultSet rs = null;
    	Set<String> set = new HashSet<>();
    	String[] param = null;
		try {
			// Inline SQL rather than an ID. It takes the first 10 characters of slab_no for the
			// coil whose old_sampl_no equals the key. The Oracle rownum = 1 condition limits each
			// key to at most one row.
			String sql = "select substr(slab_no, 1,10) chgNo from c_tbl02_coil_comm where old_sampl_no = ? and rownum = 1 ";
			pstm = connLocal.prepareStatement(sql);
		
			for (int i = 0; i < params.size(); ++i) {
				param = params.get(i);
				pstm.setString(1, param[0]);
				rs = pstm.executeQuery();
				while(rs.next()) {
					// Read by the alias chgNo defined in the SQL above, so the alias and this
					// label must change together.
					set.add(rs.getString("chgNo"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
            if (rs != null) {
                try {
                    rs.close();
                    rs = null;
                } catch (SQLException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            if (pstm != null) {
                try {
                    pstm.close();
                    pstm = null;
                } catch (SQLException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
		param = null;
		
    	return set;
    }
    
    /**
     * 
     * 检查查询到的炉号在目标数据库中的实绩状态
     * 
     * @param params
     * @param conn
     * @param connLocal
     * @return 如果判断实绩已入库则从set中删除
     */
    public Set<String> checkCHG(ArrayList<String[]> params, Connection conn, Connection connLocal) {
    	// Starts from the heat numbers found locally. A null (error) is passed straight through,
    	// and an empty set returns at once without touching the target connection.
    	Set<String> set = queryCHG(params, connLocal);
    	if (set == null) {
			return null;
		}
    	if (set.size() == 0) {
			return set;
		}
    	PreparedStatement ps = null;
    	ResultSet rs = null;
    	try {
    		// Removal goes through the iterator. Removing from the set directly while iterating
    		// would throw ConcurrentModificationException.
    		Iterator<String> it = set.iterator();
			String sql = "select HEATNO from IF_RAW_MTR_COIL_CHEM where HEATNO = ? ";
			ps = conn.prepareStatement(sql);
            while(it.hasNext()) {
            	ps.setString(1, it.next());
            	rs = ps.executeQuery();
            	// Existence alone decides: any row for the heat on the target drops it. Example:
            	// local heats {H1, H2}, with H1 already in IF_RAW_MTR_COIL_CHEM, leave {H2}.
            	if (rs.next()) {
            		it.remove();//目标库中已存在的炉号从set中删除
				}
            }
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}  finally {
            if (rs != null) {
                try {
                    rs.close();
                    rs = null;
                } catch (SQLException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            if (ps != null) {
                try {
                    ps.close();
                    ps = null;
                } catch (SQLException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
		
    	return set;
    }
    
    /**
     * 
     * 查询保存的化学/质量实绩入库情况(SMP, CHG)
     * 
     * @param params
     * @param conn
     * @param connLocal
     * @param sqlIDxg3qSelectCHGOrSMP
     * @param sqlIDyouteSelectCHGOrSMP
     * @return 返回目标库中尚不存在的炉号/式样号，出错时返回null
     */
    public Set<String> checkCHGOrSMP(ArrayList<String[]> params, Connection conn, Connection connLocal, String sqlIDxg3qSelectCHGOrSMP, String sqlIDyouteSelectCHGOrSMP) {
    	PreparedStatement ps = null;
    	ResultSet rs = null;
    	// Same filtering as checkCHG, but both the local lookup and the target existence query
    	// come from SQL IDs. The same code therefore serves heat numbers for chemistry and sample
    	// numbers for quality, depending on the IDs passed in.
    	Set<String> set = queryCHGOrSMP(params, connLocal, sqlIDxg3qSelectCHGOrSMP);
    	if (set == null) {
			return null;
		}
    	if (set.size() == 0) {
			return set;
		}
    	try {
    		Iterator<String> it = set.iterator();
			// The existence query runs on conn, the target connection, with one number bound at
			// position 1 per iteration.
			ps = conn.prepareStatement(SqlTools.getSql(sqlIDyouteSelectCHGOrSMP, (PosJdbcDao)getDao("mesdao")).toString());
            while(it.hasNext()) {
            	ps.setString(1, it.next());
            	rs = ps.executeQuery();
            	// Example: local sample numbers {S1, S2, S3}, where the target already returns a
            	// row for S2, leave {S1, S3} for the detail read.
            	if (rs.next()) {
            		it.remove();//目标库中已存在的数据从set中删除
				}
            }
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}  finally {
            if (rs != null) {
                try {
                    rs.close();
                    rs = null;
                } catch (SQLException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            if (ps != null) {
                try {
                    ps.close();
                    ps = null;
                } catch (SQLException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
		
    	return set;
    }
    
    /**
     * 
     * 从本地三期数据库查询优特实绩主数据
     * 
     * @param params
     * @param connLocal
     * @param sqlID
     * @return 将本地三期数据库中收集到的实绩组装到youte实体中返回给调用者
     */
    public ArrayList<Youte> getYoute(ArrayList<String[]> params, Connection connLocal, String sqlID) {
    	PreparedStatement pstm = null;
    	ResultSet rs = null;
    	// One Youte is built per result row, across all keys in params order. A key that matches
    	// no row adds nothing, and one that matches several adds several.
    	ArrayList<Youte> list = new ArrayList<>();
    	String asd = "";
    	Youte youte = null;
		try {
			// The SQL behind sqlID must return every column label read below. A missing label
			// throws SQLException, which turns the whole result into null.
			pstm = connLocal.prepareStatement(SqlTools.getSql(sqlID, (PosJdbcDao)getDao("mesdao")).toString());
			
			for (int i = 0; i < params.size(); ++i) {
				String[] param = params.get(i);
				pstm.setString(1, param[0]);
				rs = pstm.executeQuery();
				while(rs.next()) {
					youte = new Youte();
					youte.setOld_sampl_no(rs.getString("OLD_SAMPL_NO"));
					youte.setCoil_source(rs.getString("COIL_SOURCE"));
					youte.setCoil_sort(rs.getString("COIL_SORT"));
					youte.setOrdcust_cd(rs.getString("ORDCUST_CD"));
					youte.setCust_nm(rs.getString("CUST_NM"));
					youte.setCharge(rs.getString("CHARGE"));
					youte.setSmp_no(rs.getString("SMP_NO"));
					youte.setPrd_code(rs.getString("PRD_CODE"));
					youte.setPrd_name(rs.getString("PRD_NAME"));
					youte.setStd_code(rs.getString("STD_CODE"));
					youte.setStd_name(rs.getString("STD_NAME"));
					youte.setSteel_code(rs.getString("STEEL_CODE"));
					youte.setSteel_name(rs.getString("STEEL_NAME"));
					// Dimensions and weights are read as BigDecimal so decimal values keep their
					// exact scale. A SQL NULL stays null and is later bound as null by
					// setBigDecimal.
					youte.setCoil_thk(rs.getBigDecimal("COIL_THK"));
					youte.setCoil_wth(rs.getBigDecimal("COIL_WTH"));
					youte.setCoil_len(rs.getBigDecimal("COIL_LEN"));
					youte.setCoil_india(rs.getBigDecimal("COIL_INDIA"));
					youte.setCoil_outdia(rs.getBigDecimal("COIL_OUTDIA"));
					youte.setCoil_wgt(rs.getBigDecimal("COIL_WGT"));
					youte.setAct_wgt(rs.getBigDecimal("ACT_WGT"));
					youte.setMill_dtime(rs.getString("MILL_DTIME"));
					youte.setFlaw_code1(rs.getString("FLAW_CODE1"));
					youte.setFlaw_name1(rs.getString("FLAW_NAME1"));
					youte.setFlaw_code2(rs.getString("FLAW_CODE2"));
					youte.setFlaw_name2(rs.getString("FLAW_NAME2"));
					youte.setFlaw_code3(rs.getString("FLAW_CODE3"));
					youte.setFlaw_name3(rs.getString("FLAW_NAME3"));
					youte.setFlaw_code4(rs.getString("FLAW_CODE4"));
					youte.setFlaw_name4(rs.getString("FLAW_NAME4"));
					youte.setFlaw_code5(rs.getString("FLAW_CODE5"));
					youte.setFlaw_name5(rs.getString("FLAW_NAME5"));
					youte.setIngr_dec_grd(rs.getString("INGR_DEC_GRD"));
					youte.setIngr_dec_name(rs.getString("INGR_DEC_NAME"));
					youte.setExtshape_dec_grd(rs.getString("EXTSHAPE_DEC_GRD"));
					youte.setExtshape_dec_name(rs.getString("EXTSHAPE_DEC_NAME"));
					youte.setSize_dec_rst(rs.getString("SIZE_DEC_RST"));
					youte.setSize_dec_name(rs.getString("SIZE_DEC_NAME"));
					youte.setMatlqlty_dec_grd(rs.getString("MATLQLTY_DEC_GRD"));
					youte.setMatlqlty_dec_name(rs.getString("MATLQLTY_DEC_NAME"));
					youte.setWgt_dec_rst(rs.getString("WGT_DEC_RST"));
					youte.setWgt_dec_name(rs.getString("WGT_DEC_NAME"));
					youte.setTot_dec_grd(rs.getString("TOT_DEC_GRD"));
					youte.setTot_dec_name(rs.getString("TOT_DEC_NAME"));
					youte.setStatus(rs.getString("STATUS"));
					youte.setRemark(rs.getString("REMARK"));
					youte.setCreate_opr(rs.getString("CREATE_OPR"));
					// ORD_NO and ORD_SEQ are stored as orderNo and prodOrderNo. insertYoute writes
					// them back at positions 47 and 48.
					youte.setOrderNo(rs.getString("ORD_NO"));
					youte.setProdOrderNo(rs.getString("ORD_SEQ"));
					youte.setOrd_nm(rs.getString("ORD_NM"));
					youte.setInstr_coil_thk(rs.getString("INSTR_COIL_THK"));
					youte.setInstr_coil_wth(rs.getString("INSTR_COIL_WTH"));
					youte.setDliv_tp(rs.getString("DLIV_TP"));
					youte.setTrans_car_no(rs.getString("TRANS_CAR_NO"));
					youte.setPackagel(rs.getString("PACKAGEL"));
					youte.setDestpcd(rs.getString("DESTPCD"));
					list.add(youte);
				}
				youte = null;//清除引用
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
            // Only the ResultSet of the last executed key is still open here; earlier ones were
            // closed when the statement was re-executed.
            if (rs != null) {
                try {
                    rs.close();
                    rs = null;
                } catch (SQLException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            if (pstm != null) {
                try {
                    pstm.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
		
    	return list;
    }
    
    /**
     * 
     * 从本地三期数据库查询需要保存的化学实绩
     * 
     * @param params
     * @param conn
     * @param connLocal
     * @param sqlIDxg3qSelectCHG
     * @param sqlIDyouteSelectCHG
     * @return 目标库中尚不存在的炉号对应的化学实绩，出错时返回null
     */
    public ArrayList<YouteCHEM> getCHEM(ArrayList<String[]> params, Connection conn, Connection connLocal, String sqlIDxg3qSelectCHG, String sqlIDyouteSelectCHG) {
    	// Numbers still missing on the target. A null from the check is passed on as null. An
    	// empty set is not short-circuited: the loop below runs zero times and an empty list is
    	// returned.
    	Set<String> set = checkCHGOrSMP(params, conn, connLocal, sqlIDxg3qSelectCHG, sqlIDyouteSelectCHG);
    	if (set == null) {
			return null;
		}
    	PreparedStatement pstm = null;
    	ResultSet rs = null;
    	ArrayList<YouteCHEM> listCHEM = new ArrayList<>();
    	YouteCHEM yChem = null;
    	try {
    		// This detail query ID is fixed, unlike the two lookup IDs the caller supplies. It
    		// runs on the local connection once per remaining heat number.
    		pstm = connLocal.prepareStatement(SqlTools.getSql("UIJ030060_xg3qCHEM.select", (PosJdbcDao)getDao("mesdao")).toString());
			for (String str : set) {
	    		pstm.setString(1, str);
				rs = pstm.executeQuery();
				// Every row returned for a heat becomes one YouteCHEM, so the list size is the
				// total row count over all remaining heats.
				while(rs.next()) {
					yChem = new YouteCHEM();
					yChem.setCharge_no(rs.getString("CHARGE_NO"));
					yChem.setChem_cd(rs.getString("CHEM_CD"));
					yChem.setChem_val(rs.getBigDecimal("CHEM_VAL"));
					yChem.setCreate_opr(rs.getString("CREATE_OPR"));
					yChem.setReg_dtime(rs.getString("REG_DTIME"));
					yChem.setRemark(rs.getString("REMARK"));
					listCHEM.add(yChem);
				}
				yChem = null;
			}
			set = null;
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		} finally {
            if (rs != null) {
                try {
                    rs.close();
                    rs = null;
                } catch (SQLException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            if (pstm != null) {
                try {
                    pstm.close();
                    pstm = null;
                } catch (SQLException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
		
    	return listCHEM;
    }
    
    /**
     * 
     * 从本地三期数据库查询需要保存的材质实绩
     * 
     * @param params
     * @param conn
     * @param connLocal
     * @param sqlIDxg3qSelectCHGOrSMP
     * @param sqlIDyouteSelectCHGOrSMP
     * @return 目标库中尚不存在的式样号对应的材质实绩，出错时返回null
     */
    public ArrayList<YouteQLTY> getQLTY(ArrayList<String[]> params, Connection conn, Connection connLocal, String sqlIDxg3qSelectCHGOrSMP, String sqlIDyouteSelectCHGOrSMP) {
    	// Missing sample numbers from the shared check helper, driven by the quality lookup IDs.
    	Set<String> set = checkCHGOrSMP(params, conn, connLocal, sqlIDxg3qSelectCHGOrSMP, sqlIDyouteSelectCHGOrSMP);
    	// The empty list is created before the null check so an empty set can return it directly.
    	// A null set still returns null.
    	ArrayList<YouteQLTY> listQLTY = new ArrayList<>();
    	if (set == null) {
			return null;
		}
    	if (set.size() == 0) {
			return listQLTY;
		}
    	PreparedStatement pstm = null;
    	ResultSet rs = null;
    	YouteQLTY yQlty = null;
    	try {
    		// Fixed detail query ID, run locally once per sample number that the target does not
    		// yet hold.
    		pstm = connLocal.prepareStatement(SqlTools.getSql("UIJ030060_xg3qQLTY.select", (PosJdbcDao)getDao("mesdao")).toString());
			for (String str : set) {
	    		pstm.setString(1, str);
				rs = pstm.executeQuery();
				// Every returned row becomes one YouteQLTY. A sample with several quality rows
				// contributes several entries.
				while(rs.next()) {
					yQlty = new YouteQLTY();
					yQlty.setSmp_no(rs.getString("SMP_NO"));
					yQlty.setQlty_cd(rs.getString("QLTY_CD"));
					yQlty.setQlty_cd_cfnm(rs.getString("QLTY_CD_CFNM"));
					yQlty.setQlty_val_wk(rs.getBigDecimal("QLTY_VAL_WK"));
					yQlty.setQlty_unit_wk(rs.getString("QLTY_UNIT_WK"));
					yQlty.setPfmc_unit_name(rs.getString("PFMC_UNIT_NAME"));
					yQlty.setQlty_type_wk(rs.getString("QLTY_TYPE_WK"));
					yQlty.setSm_cfnm(rs.getString("SM_CFNM"));
					yQlty.setReg_dtime(rs.getString("REG_DTIME"));
					yQlty.setRemark(rs.getString("REMARK"));
					yQlty.setCreate_opr(rs.getString("CREATE_OPR"));
					listQLTY.add(yQlty);
				}
				yQlty = null;
			}
			set = null;
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		} finally {
            if (rs != null) {
                try {
                    rs.close();
                    rs = null;
                } catch (SQLException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            if (pstm != null) {
                try {
                    pstm.close();
                    pstm = null;
                } catch (SQLException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
		
    	return listQLTY;
    }
    
    /**
     * 
     * 将获取到的材质实绩写入到数据库
     * 
     * @param params
     * @param conn
     * @param connLocal
     * @param sqlIDxg3qSelectCHGOrSMP
     * @param sqlIDyouteSelectCHGOrSMP
     * @param databaseName
     * @return true表示保存成功，false表示失败
     */
    public boolean insertQLTY(ArrayList<String[]> params, Connection conn, Connection connLocal, String sqlIDxg3qSelectCHGOrSMP, String sqlIDyouteSelectCHGOrSMP, String databaseName) {
    	// Everything to insert is read before the insert is prepared, so a read failure returns
    	// false with nothing batched on the target.
    	ArrayList<YouteQLTY> listQLTY = getQLTY(params, conn, connLocal, sqlIDxg3qSelectCHGOrSMP, sqlIDyouteSelectCHGOrSMP);
    	if (listQLTY == null) {
			logger.error("从本地三期数据库获取优特材质实绩数据失败");
			return false;
		}
    	// Having nothing new to write counts as success, so the save methods move on to the next
    	// step.
    	if (listQLTY.size() == 0) {
			return true;
		}
    	PreparedStatement ps = null;
    	int[] m = new int[0];
    	try {
    		// The SQL behind this ID must take 11 parameters in the order they are bound below.
    		ps = conn.prepareStatement(SqlTools.getSql("UIJ030060_youteQLTY.insert", (PosJdbcDao)getDao("mesdao")).toString());  
			for (YouteQLTY yQlty : listQLTY) {
		    	ps.setString(1, yQlty.getSmp_no());
		    	ps.setString(2, yQlty.getQlty_cd());
		    	ps.setString(3, yQlty.getQlty_cd_cfnm());
		    	ps.setBigDecimal(4, yQlty.getQlty_val_wk());
		    	ps.setString(5, yQlty.getQlty_unit_wk());
		    	ps.setString(6, yQlty.getPfmc_unit_name());
		    	ps.setString(7, yQlty.getQlty_type_wk());
		    	ps.setString(8, yQlty.getSm_cfnm());
		    	ps.setString(9, yQlty.getReg_dtime());
		    	ps.setString(10, yQlty.getRemark());
		    	ps.setString(11, yQlty.getCreate_opr());
		    	// All rows are queued in one batch and sent together by executeBatch. A failure
		    	// there goes to the catch and returns false.
		    	ps.addBatch();	    	
			}
			m = ps.executeBatch();
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("保存优特材质实绩时，数据库连接发生异常，数据保存失败");
			logger.error("保存优特材质实绩时发生异常原因：" + e);
			return false;
		} finally {
    	    if (ps != null) {
                try {
                    ps.close();
                    ps = null;
                } catch (SQLException e) {
                    e.printStackTrace();
    			    logger.error("保存优特材质实绩后关闭ps时发生异常：" + e);
                    return false;
                }
            }
    	}
    	// When it completes, executeBatch returns one entry per batched command, so the lengths
    	// match on success. For 4 quality rows, m has length 4 and the method returns true. The
    	// individual update counts are not examined.
    	if (m.length == listQLTY.size()) {
			return true;
		} else {
			return false;
		}
    }
    
    /**
     * 
     * 将获取到的化学成分写入到数据库
     * 
     * @param params
     * @param conn
     * @param connLocal
     * @param sqlIDxg3qSelectCHG
     * @param sqlIDyouteSelectCHG
     * @param databaseName
     * @return true表示保存成功，false表示失败
     */
    public boolean insertCHEM(ArrayList<String[]> params, Connection conn, Connection connLocal, String sqlIDxg3qSelectCHG, String sqlIDyouteSelectCHG, String databaseName) {
    	PreparedStatement ps = null;
    	ArrayList<YouteCHEM> listCHEM = new ArrayList<>();
    	int[] m = new int[0];
		try {
			// Unlike insertQLTY, the read sits inside the try, so an exception escaping getCHEM is
			// logged here and returns false.
			listCHEM = getCHEM(params, conn, connLocal, sqlIDxg3qSelectCHG, sqlIDyouteSelectCHG);
			if (listCHEM == null) {
				logger.error("从本地三期数据库获取优特成分实绩数据失败");
				return false;
			}
			if (listCHEM.size() == 0) {
				return true;
			}
			// Six parameters bound in the order below. The registration time is the fourth and the
			// creating operator the sixth, which differs from the order getCHEM reads them.
			ps = conn.prepareStatement(SqlTools.getSql("UIJ030060_youteCHEM.insert", (PosJdbcDao)getDao("mesdao")).toString());  
			for (YouteCHEM yChem : listCHEM) {
				ps.setString(1, yChem.getCharge_no());
				ps.setString(2, yChem.getChem_cd());
				ps.setBigDecimal(3, yChem.getChem_val());
				ps.setString(4, yChem.getReg_dtime());
				ps.setString(5, yChem.getRemark());
				ps.setString(6, yChem.getCreate_opr());
				ps.addBatch();
			}
			m = ps.executeBatch();
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("保存优特成分实绩时，数据库连接发生异常，数据保存失败");
			logger.error("保存优特成分实绩时发生异常原因：" + e);
    		return false;
		} finally {
    	    if (ps != null) {
                try {
                    ps.close();
                    ps = null;
                } catch (SQLException e) {
                    e.printStackTrace();
    			    logger.error("保存优特成分实绩后关闭ps时发生异常：" + e);
                    return false;
                }
            }
    	}
    	// Same success rule as insertQLTY. Example: 12 chemistry rows need an update-count array
    	// of length 12.
    	if (m.length == listCHEM.size()) {
			return true;
		} else {
			return false;
		}
    }
    
    /**
     * 
     * 将获取到的相关主数据存储到对应系统的数据库中
     * 
     * @param params 保存执行时对应的条件参数 如：去三期数据库查询主数据时查询条件的参数
     * @param conn  目标系统对应的数据库连接
     * @param connLocal 本系统对应的数据库连接
     * @param sqlIDSelect 查询sql的ID
     * @param databaseName 系统名称
     * @return true 表示保存成功  false表示失败
     */
    public boolean insertYoute(ArrayList<String[]> params, Connection conn, Connection connLocal, String sqlIDSelect, String databaseName) {
    	PreparedStatement ps = null;
    	PreparedStatement psLocal = null;
    	ArrayList<Youte> list = new ArrayList<>();
    	int[] m = new int[0];
		try {
			// Main rows come from the caller's select ID, which differs between the Tbl and Tbc
			// save paths.
			list = getYoute(params, connLocal, sqlIDSelect);
			if (list == null) {
				logger.error("从本地三期数据库获取优特主数据失败");
				return false;
			}
			if (list.size() == 0) {
				return true;
			}
			ps = conn.prepareStatement(SqlTools.getSql("UIJ030060_youte.insert", (PosJdbcDao)getDao("mesdao")).toString());  
			// A second insert on the local connection records each copied coil. Both statements
			// get exactly one addBatch per Youte, so their batches always have the same length.
			psLocal = connLocal.prepareStatement(SqlTools.getSql("UIJ030060_youtejilu_zhu.insert", (PosJdbcDao)getDao("mesdao")).toString());  
			for (Youte youte : list) {
				// Each record row holds the fixed table name if_raw_mtr_coil_m, the coil's old
				// sample number and the caller's databaseName label, such as 中间库 or 成品库.
				psLocal.setString(1, "if_raw_mtr_coil_m");
				psLocal.setString(2, youte.getOld_sampl_no());
				psLocal.setString(3, databaseName);
				// The 55 positional parameters follow the field order used in getYoute. Adding a
				// column means changing the SQL behind UIJ030060_youte.insert, getYoute and this
				// list together.
				ps.setString(1, youte.getOld_sampl_no());
				ps.setString(2, youte.getCoil_source());
				ps.setString(3, youte.getCoil_sort());
				ps.setString(4, youte.getOrdcust_cd());
				ps.setString(5, youte.getCust_nm());
				ps.setString(6, youte.getCharge());
				// A null or empty sample number is replaced by the placeholder text 无式样号 before
				// binding. Any other value is copied unchanged.
				if (youte.getSmp_no() == null || "".equals(youte.getSmp_no())) {
					ps.setString(7, "无式样号");
				} else {
					ps.setString(7, youte.getSmp_no());
				}
				ps.setString(8, youte.getPrd_code());
				ps.setString(9, youte.getPrd_name());
				ps.setString(10, youte.getStd_code());
				ps.setString(11, youte.getStd_name());
				ps.setString(12, youte.getSteel_code());
				ps.setString(13, youte.getSteel_name());
				ps.setBigDecimal(14, youte.getCoil_thk());
				ps.setBigDecimal(15, youte.getCoil_wth());
				ps.setBigDecimal(16, youte.getCoil_len());
				ps.setBigDecimal(17, youte.getCoil_india());
				ps.setBigDecimal(18, youte.getCoil_outdia());
				ps.setBigDecimal(19, youte.getCoil_wgt());
				ps.setBigDecimal(20, youte.getAct_wgt());
				ps.setString(21, youte.getMill_dtime());
				ps.setString(22, youte.getFlaw_code1());
				ps.setString(23, youte.getFlaw_name1());
				ps.setString(24, youte.getFlaw_code2());
				ps.setString(25, youte.getFlaw_name2());
				ps.setString(26, youte.getFlaw_code3());
				ps.setString(27, youte.getFlaw_name3());
				ps.setString(28, youte.getFlaw_code4());
				ps.setString(29, youte.getFlaw_name4());
				ps.setString(30, youte.getFlaw_code5());
				ps.setString(31, youte.getFlaw_name5());
				ps.setString(32, youte.getIngr_dec_grd());
				ps.setString(33, youte.getIngr_dec_name());
				ps.setString(34, youte.getExtshape_dec_grd());
				ps.setString(35, youte.getExtshape_dec_name());
				ps.setString(36, youte.getSize_dec_rst());
				ps.setString(37, youte.getSize_dec_name());
				ps.setString(38, youte.getMatlqlty_dec_grd());
				ps.setString(39, youte.getMatlqlty_dec_name());
				ps.setString(40, youte.getWgt_dec_rst());
				ps.setString(41, youte.getWgt_dec_name());
				ps.setString(42, youte.getTot_dec_grd());
				ps.setString(43, youte.getTot_dec_name());
				ps.setString(44, youte.getStatus());
				ps.setString(45, youte.getRemark());
				ps.setString(46, youte.getCreate_opr());
				ps.setString(47, youte.getOrderNo());
				ps.setString(48, youte.getProdOrderNo());
				ps.setString(49, youte.getOrd_nm());
				ps.setString(50, youte.getInstr_coil_thk());
				ps.setString(51, youte.getInstr_coil_wth());
				ps.setString(52, youte.getDliv_tp());
				ps.setString(53, youte.getTrans_car_no());
				ps.setString(54, youte.getPackagel());
				ps.setString(55, youte.getDestpcd());
				ps.addBatch();	
				psLocal.addBatch();
			}
			// The local batch runs before the target batch. On a failure the caller rolls back
			// connLocal with conn, so the local rows are undone along with the target rows.
			psLocal.executeBatch();
			m = ps.executeBatch();
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("保存优特主数据时，数据库连接发生异常，数据保存失败");
			logger.error("保存优特主数据时发生异常原因：" + e);
    		return false;
		} finally {
    	    if (ps != null) {
                try {
                    ps.close();
                    ps = null;
                } catch (SQLException e) {
                    e.printStackTrace();
    			    logger.error("保存优特主数据后关闭ps时发生异常：" + e);
                    return false;
                }
            }
    	    
    	    if (psLocal != null) {
                try {
                    psLocal.close();
                    psLocal = null;
                } catch (SQLException e) {
                    e.printStackTrace();
    			    logger.error("保存优特主数据后关闭psLocal时发生异常：" + e);
                    return false;
                }
            }
    	}
    	
    	// Only the target batch's result count is compared. For 2 coils, m must have length 2 for
    	// the method to return true.
    	if (m.length == list.size()) {
			return true;
		} else {
			return false;
		}
    }

    /**
     * Does no work for any context and returns null.
     */
    @Override
    public String runActivity(PosContext poscontext) {
    	return null;
    }
    
    /**
     * 
     * 保存优特中间库主数据、成分实绩及材质实绩 
     * 
     * @param params 需要收集的实绩对应的条件（查询三期相关实时的条件）
     */
    public void saveYouTeTblData(ArrayList<String[]> params) {
    	// A null or empty params list is logged and ignored before any connection is opened.
    	if (params == null || params.size() == 0) {
    		logger.error("没有需要保存到中间库的优特数据");
			return;
		}
    	Connection conn = null;
    	Connection connLocal = null;
    	try {
    		// The target connection comes from the second data source and the local one from the
    		// mesdao DAO. Both are closed in the finally block whatever the outcome.
    		conn = DataSo.getDataSource2().getConnection();
    		connLocal = getDao("mesdao").getDBConnection();
			// Auto-commit is switched off on the target only. Its main, chemistry and quality
			// inserts therefore form one transaction, ended by the commit or by one of the
			// rollbacks below.
			conn.setAutoCommit(false);
			//保存中间库
			String sqlIDSelect = "UIJ030060_xg3qtbl.SELECT";
			// The three steps run in a fixed order, and the first one that returns false stops the
			// chain with both connections rolled back.
			boolean isSuccess = insertYoute(params, conn, connLocal, sqlIDSelect, "中间库");
			if (!isSuccess) {
				conn.rollback();
				connLocal.rollback();
				logger.error("保存数据中间库时，优特主数据插入失败");
				return;			
			}
			//保存化学实绩
            String sqlIDxg3qSelectCHG = "UIJ030060_xg3qTblCHG.select";
            // The target-side lookup ID is the same in both save methods. Only the local select
            // IDs differ between the Tbl and Tbc paths.
            String sqlIDyouteSelectCHG = "UIJ030060_youteCHG.select";
			isSuccess = insertCHEM(params, conn, connLocal, sqlIDxg3qSelectCHG, sqlIDyouteSelectCHG, "中间库");
			if (!isSuccess) {
				conn.rollback();
				connLocal.rollback();
				logger.error("保存数据中间库时，优特成分实绩数据插入失败");
				return;			
			}
			//保存SMP质量实绩
            String sqlIDxg3qSelectSMP = "UIJ030060_xg3qTblSMP.select";
            String sqlIDyouteSelectSMP = "UIJ030060_youteSMP.select";
			isSuccess = insertQLTY(params, conn, connLocal, sqlIDxg3qSelectSMP, sqlIDyouteSelectSMP, "中间库");
			if (!isSuccess) {
				conn.rollback();
				connLocal.rollback();
				logger.error("保存数据到中间库时，优特材质数据插入失败");
				return;			
			}
			// The single commit covers all three target steps. It is reached only when every step
			// has returned true.
			conn.commit();
			logger.info("保存中间库优特信息成功");
		} catch (Exception e) {
			// An unexpected exception rolls back both connections. Each rollback has its own try,
			// so a failed rollback on one still lets the other run.
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
					logger.error(e1);
				}
			}
			if (connLocal != null) {
				try {
					connLocal.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
					logger.error(e1);
				}
			}
			e.printStackTrace();
			logger.error("保存中间库信息时，发生异常，数据保存失败");
			logger.error("保存中间库信息时发生异常原因：" + e);
			return;
		} finally {
	    	// Each close is guarded separately, so a failure closing the target connection still
	    	// lets the local one be closed.
	    	if (conn != null) {
				try {
					conn.close();
					conn = null;
				} catch (SQLException e) {
					e.printStackTrace();
					logger.error("关闭优特数据库连接失败");
				}
			}
	    	if (connLocal != null) {
				try {
					connLocal.close();
					connLocal = null;
				} catch (SQLException e) {
					e.printStackTrace();
					logger.error("关闭本地三期数据库连接失败");
				}
			}
		}
    }
    
    /**
     * 
     * 保存优特成品库主数据、成分实绩及材质实绩 
     * 
     * @param params 需要收集的实绩对应的条件（查询三期相关实时的条件）
     */
    public void saveYouTeTbcData(ArrayList<String[]> params) {
    	// Same flow as saveYouTeTblData, but with the tbc select IDs and the 成品库 label. A change
    	// to one of the two methods usually needs the same change in the other.
    	if (params == null || params.size() == 0) {
    		logger.error("没有需要保存到成品库的优特数据");
			return;
		}
    	Connection conn = null;
    	Connection connLocal = null;
    	try {
    		conn = DataSo.getDataSource2().getConnection();
    		connLocal = getDao("mesdao").getDBConnection();
			conn.setAutoCommit(false);
			//保存成品库
			String sqlIDSelect = "UIJ030060_xg3qtbc.SELECT";
			boolean isSuccess = insertYoute(params, conn, connLocal, sqlIDSelect, "成品库");
			if (!isSuccess) {
				conn.rollback();
				connLocal.rollback();
				logger.error("保存数据成品库时，优特主数据插入失败");
				return;			
			}
			//保存化学实绩
            String sqlIDxg3qSelectCHG = "UIJ030060_xg3qTbcCHG.select";
            String sqlIDyouteSelectCHG = "UIJ030060_youteCHG.select";
			isSuccess = insertCHEM(params, conn, connLocal, sqlIDxg3qSelectCHG, sqlIDyouteSelectCHG, "成品库");
			if (!isSuccess) {
				conn.rollback();
				connLocal.rollback();
				logger.error("保存数据成品库时，优特成分实绩数据插入失败");
				return;			
			}
			//保存SMP质量实绩
            String sqlIDxg3qSelectSMP = "UIJ030060_xg3qTbcSMP.select";
            String sqlIDyouteSelectSMP = "UIJ030060_youteSMP.select";
			isSuccess = insertQLTY(params, conn, connLocal, sqlIDxg3qSelectSMP, sqlIDyouteSelectSMP, "成品库");
			if (!isSuccess) {
				conn.rollback();
				connLocal.rollback();
				logger.error("保存数据成品库时，优特材质数据插入失败");
				return;			
			}
			// Reached only after all three steps return true; any earlier false has already rolled
			// back and returned.
			conn.commit();
			logger.info("保存成品库信息成功");
		} catch (Exception e) {
			// Same two-step rollback as the Tbl path, with each connection's rollback failure
			// logged on its own.
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
					logger.error(e1);
				}
			}
			if (connLocal != null) {
				try {
					connLocal.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
					logger.error(e1);
				}
			}
			e.printStackTrace();
			logger.error("保存成品库信息时，数据库连接发生异常，数据保存失败");
			logger.error("保存成品库信息时发生异常原因：" + e);
			return;
		} finally {
	    	if (conn != null) {
				try {
					conn.close();
					conn = null;
				} catch (SQLException e) {
					e.printStackTrace();
					logger.error("关闭优特数据库连接失败");
				}
			}
	    	if (connLocal != null) {
				try {
					connLocal.close();
					connLocal = null;
				} catch (SQLException e) {
					e.printStackTrace();
					logger.error("关闭本地三期数据库连接失败");
				}
			}
		}
    }
}
